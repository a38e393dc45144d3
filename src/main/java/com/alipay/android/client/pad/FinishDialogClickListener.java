/*
 * Dialog button handler that calls finish on the stored phone-input activity whichever button was
 * pressed, since neither the dialog nor which is read.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class FinishDialogClickListener implements DialogInterface.OnClickListener
{
    private SubItemPhoneInputActivity phoneInputActivity;


    FinishDialogClickListener( final SubItemPhoneInputActivity activity )
    {
        this.phoneInputActivity = activity;
    }


    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
        this.phoneInputActivity.finish();
    }
}
