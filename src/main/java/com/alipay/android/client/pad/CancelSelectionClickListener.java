/*
 * Click handler that sets the activity's selectedItem to -4 and then calls refreshOptions, so that
 * call runs with the new value already in place.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class CancelSelectionClickListener implements View.OnClickListener
{
    private SubItemPucPayActivity pucPayActivity;


    CancelSelectionClickListener( final SubItemPucPayActivity activity )
    {
        this.pucPayActivity = activity;
    }


    @Override
    public final void onClick( final View source )
    {
        this.pucPayActivity.selectedItem = -4;
        this.pucPayActivity.refreshOptions();
    }
}
