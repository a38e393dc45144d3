/*
 * Holds the phone-input activity passed in at construction and hands it to StreamUtil.pickContact
 * on every click. The clicked view is not used.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * Click passes contact picking to StreamUtil.pickContact for this activity.
 */
final class ContactPickClickListener2 implements View.OnClickListener
{
    private SubItemPhoneInputActivity phoneInputActivity;


    ContactPickClickListener2( final SubItemPhoneInputActivity activity )
    {
        this.phoneInputActivity = activity;
    }


    @Override
    public final void onClick( final View source )
    {
        StreamUtil.pickContact( this.phoneInputActivity );
    }
}
