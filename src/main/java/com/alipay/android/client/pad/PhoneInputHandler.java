package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

/**
 * Routes messages for the phone input activity by their what code.
 */
final class PhoneInputHandler extends Handler
{
    private SubItemPhoneInputActivity phoneInputActivity;


    PhoneInputHandler( final SubItemPhoneInputActivity activity )
    {
        this.phoneInputActivity = activity;
    }


    @Override
    public final void handleMessage( final Message message )
    {
        // Every message except 438 and 447 passes through checkResponse before the switch below.
        if ( ( message.what != 438 ) && ( message.what != 447 ) )
            SubItemPhoneInputActivity.checkResponse( this.phoneInputActivity, message );

        switch ( message.what )
        {
            case 81:
                SubItemPhoneInputActivity.dismissProgress( this.phoneInputActivity );
                break;

            case 82:
                SubItemPhoneInputActivity.handleResponse( this.phoneInputActivity, message );
                break;

            // 83 resets and redraws only in amount mode. Otherwise it has no effect.
            case 83:
                if ( this.phoneInputActivity.amountMode )
                {
                    SubItemPhoneInputActivity.resetState( this.phoneInputActivity );
                    SubItemPhoneInputActivity.refreshView( this.phoneInputActivity );
                }
                break;

            // 438 and 447 skip checkResponse and only show the error.
            case 438:
            case 447:
                SubItemPhoneInputActivity.showError( this.phoneInputActivity );
                break;
        }
        super.handleMessage( message );
    }
}
