/*
 * Dialog button handler that finishes the activity it was built with for any button, because
 * neither the dialog nor which is read.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class FinishClickListener2 implements DialogInterface.OnClickListener
{
    private SubItemPucPayActivity pucPayActivity;


    FinishClickListener2( final SubItemPucPayActivity activity )
    {
        this.pucPayActivity = activity;
    }


    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        this.pucPayActivity.finish();
    }
}
