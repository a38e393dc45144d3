package com.alipay.android.client.pad;

import android.view.View;

/**
 * Click opens the activity's confirm dialog. The clicked view is ignored.
 */
final class PayClickListener implements View.OnClickListener
{
    private SubItemPayActivity payActivity;


    PayClickListener( final SubItemPayActivity activity )
    {
        this.payActivity = activity;
    }


    @Override
    public final void onClick( final View source )
    {
        this.payActivity.showConfirmDialog();
    }
}
