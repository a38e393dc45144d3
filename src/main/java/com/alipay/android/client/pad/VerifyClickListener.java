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
        // Nothing is sent unless validate(…, 0) returns true. State -1 (pre-deposit) is set before
        // sendRequest.
        if ( new InputValidator().check( this.phoneInputActivity, 0 ) )
        {
            this.phoneInputActivity.state = -1;
            this.phoneInputActivity.sendRequest();
        }
    }
}
