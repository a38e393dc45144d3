/*
 * Message handler for the payment activity. A message with no object dismisses the progress
 * dialog, if there is one, and resets state. A message with an object goes to handleResult unless
 * its code is 438 or 447. Codes 438 and 447 then go to handleError whether or not an object is
 * attached.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class PucPayHandler extends Handler
{
    private SubItemPucPayActivity pucPayActivity;


    PucPayHandler( final SubItemPucPayActivity activity )
    {
        this.pucPayActivity = activity;
    }


    @Override
    public final void handleMessage( final Message message )
    {
        if ( message.obj == null )
        {
            if ( this.pucPayActivity.progressDialog != null )
            {
                this.pucPayActivity.progressDialog.dismiss();
                // resetState runs only when there was a dialog to dismiss.
                SubItemPucPayActivity.resetState( this.pucPayActivity );
            }
        }
        else
        {
            if ( ( message.what != 438 ) && ( message.what != 447 ) )
            {
                SubItemPucPayActivity.handleResult( this.pucPayActivity, message );
            }
        }

        switch ( message.what )
        {
            case 438:
            case 447:
                SubItemPucPayActivity.handleError( this.pucPayActivity, message );
                break;
        }
        super.handleMessage( message );
    }
}
