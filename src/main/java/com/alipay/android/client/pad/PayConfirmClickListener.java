/*
 * Click handler that clears the static agentPayMode flag before calling submitPay, so that call
 * runs with the flag already false.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class PayConfirmClickListener implements View.OnClickListener
{
    private SubItemPayActivity payActivity;


    PayConfirmClickListener( final SubItemPayActivity activity )
    {
        this.payActivity = activity;
    }


    @Override
    public final void onClick( final View source )
    {
        SubItemPayActivity.agentPayMode = false;
        this.payActivity.submitPay();
    }
}
