package com.alipay.android.client.pad;

import android.view.View;

/**
 * Click hands off to the activity's static loadPayeeInfo. The clicked view is ignored.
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
        SubItemPayActivity.loadPayeeInfo( this.payActivity );
    }
}
