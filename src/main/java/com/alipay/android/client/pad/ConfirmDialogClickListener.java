package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * Any dialog button hands off to the activity's confirmPayment. Which button was pressed is
 * ignored.
 */
final class ConfirmDialogClickListener implements DialogInterface.OnClickListener
{
    private SubItemPayActivity payActivity;


    ConfirmDialogClickListener( final SubItemPayActivity activity )
    {
        this.payActivity = activity;
    }


    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        this.payActivity.confirmPayment();
    }
}
