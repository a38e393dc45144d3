/*
 * Dialog button handler that reloads the score list from its first page and then dismisses the
 * dialog itself. Any button does this, because which is not read.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class RefreshDialogClickListener implements DialogInterface.OnClickListener
{
    private SubItemScoreListActivity scoreListActivity;


    RefreshDialogClickListener( final SubItemScoreListActivity activity )
    {
        this.scoreListActivity = activity;
    }


    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        this.scoreListActivity.loadFirstPage();
        dialog.dismiss();
    }
}
