package com.alipay.android.client.pad;

import android.view.View;

/**
 * Click reloads the payee suggestions through the activity's static reloadList method.
 */
final class RefreshClickListener implements View.OnClickListener
{
    private SubItemPayActivity payActivity;


    RefreshClickListener( final SubItemPayActivity activity )
    {
        this.payActivity = activity;
    }


    @Override
    public final void onClick( final View source )
    {
        SubItemPayActivity.reloadList( this.payActivity );
    }
}
