/*
 * Message handler for the phone-input activity. Each message except codes 438 and 447 first goes
 * to handleResponse. After that, codes 81, 82 and 83 go to their own handlers, and 438 and 447
 * close the page. Any other code gets only handleResponse.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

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
        // Every message except 438 and 447 passes through handleResponse before the switch below.
        if ( ( message.what != 438 ) && ( message.what != 447 ) )
            SubItemPhoneInputActivity.handleResponse( this.phoneInputActivity, message );

        switch ( message.what )
        {
            case 81:
                SubItemPhoneInputActivity.handlePreDepositResult( this.phoneInputActivity );
                break;

            case 82:
                // The handlers for 81 and 83 receive only the activity, while the failure handler
                // also receives the message.
                SubItemPhoneInputActivity.handleDepositFailure( this.phoneInputActivity, message );
                break;

            case 83:
                // Code 83 is acted on only in amount mode; outside it, the message gets just the
                // shared handleResponse call.
                if ( this.phoneInputActivity.amountMode )
                {
                    SubItemPhoneInputActivity.checkSelectedAmount( this.phoneInputActivity );
                }
                break;

            // 438 and 447 skip handleResponse and close the screen.
            case 438:
            case 447:
                SubItemPhoneInputActivity.exitPage( this.phoneInputActivity );
                break;
        }
        // The base Handler call runs last, after the activity has handled the message.
        super.handleMessage( message );
    }
}
