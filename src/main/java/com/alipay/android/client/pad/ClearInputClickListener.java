/*
 * Click handler that first calls the static resetForm, which takes no activity, and then calls
 * clearInput on the stored activity, in that order.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener
{
    private SubItemPhoneInputActivity phoneInputActivity;


    ClearInputClickListener( final SubItemPhoneInputActivity activity )
    {
        this.phoneInputActivity = activity;
    }


    @Override
    public final void onClick( final View source )
    {
        SubItemPhoneInputActivity.resetForm();
        SubItemPhoneInputActivity.clearInput( this.phoneInputActivity );
    }
}
