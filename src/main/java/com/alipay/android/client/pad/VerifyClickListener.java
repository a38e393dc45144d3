package com.alipay.android.client.pad;

import android.view.View;

final class VerifyClickListener implements View.OnClickListener
{
    private SubItemPhoneInputActivity phoneInputActivity;


    VerifyClickListener( final SubItemPhoneInputActivity activity )
    {
        this.phoneInputActivity = activity;
    }


    @Override
    public final void onClick( final View source )
    {
        // Nothing is sent unless validate(…, 0) returns true. submitPhone then runs before
        // sendRequest.
        if ( new InputValidator().validate( this.phoneInputActivity, 0 ) )
        {
            SubItemPhoneInputActivity.submitPhone( this.phoneInputActivity );
            this.phoneInputActivity.sendRequest();
        }
    }
}
