package com.alipay.android.client.pad;

import android.view.View;

final class HundredAmountClickListener implements View.OnClickListener
{
    private SubItemPhoneInputActivity phoneInputActivity;


    HundredAmountClickListener( final SubItemPhoneInputActivity activity )
    {
        this.phoneInputActivity = activity;
    }


    @Override
    public final void onClick( final View source )
    {
        // Stores "100" as text. It has to be set before submitPhoneInAmountMode reads it.
        this.phoneInputActivity.selectedAmount = Integer.toString( 100 );
        SubItemPhoneInputActivity.submitPhoneInAmountMode( this.phoneInputActivity );
    }
}
