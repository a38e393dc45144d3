/*
 * Ties the submit button to a checkbox: the button is enabled exactly while the box is checked and
 * disabled as soon as it is unchecked.
 */
package com.alipay.android.client.pad;

import android.widget.CompoundButton;

final class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener
{
    private SubItemPucPayActivity pucPayActivity;


    CheckedChangeListener2( final SubItemPucPayActivity activity )
    {
        this.pucPayActivity = activity;
    }


    @Override
    public final void onCheckedChanged( final CompoundButton arg0, final boolean isChecked )
    {
        this.pucPayActivity.submitButton.setEnabled( isChecked );
    }
}
