package com.alipay.android.client.pad;

import android.view.View;

final class FiftyAmountClickListener implements View.OnClickListener
{
    private SubItemPhoneInputActivity phoneInputActivity;


    FiftyAmountClickListener( final SubItemPhoneInputActivity activity )
    {
        this.phoneInputActivity = activity;
    }


    @Override
    public final void onClick( final View source )
    {
        // Stores "50" as text. It has to be set before submitPhoneInAmountMode reads it.
        this.phoneInputActivity.selectedAmount = Integer.toString( 50 );
        SubItemPhoneInputActivity.submitPhoneInAmountMode( this.phoneInputActivity );
    }
}
