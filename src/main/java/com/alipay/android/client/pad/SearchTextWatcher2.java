/*
 * Watches the payee field. On each text change it sets the suggestion threshold to 1, clears the
 * SMS mobile field and unchecks the SMS box, shows the contact hint again if it is GONE, and drops
 * any contact picked earlier.
 */
package com.alipay.android.client.pad;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher2 implements TextWatcher
{
    private SubItemPayActivity payActivity;


    SearchTextWatcher2( final SubItemPayActivity activity )
    {
        this.payActivity = activity;
    }


    @Override
    public final void afterTextChanged( final Editable s )
    {
    }


    @Override
    public final void beforeTextChanged( final CharSequence s, final int start, final int count, final int after )
    {
    }


    @Override
    public final void onTextChanged( final CharSequence s, final int start, final int before, final int count )
    {
        this.payActivity.payeeInput.setThreshold( 1 );

        // The mobile field is cleared only when it holds text, which avoids a needless setText.
        if ( this.payActivity.smsMobileInput.getText().length() > 0 )
            this.payActivity.smsMobileInput.setText( "" );
        this.payActivity.smsCheck.setChecked( false );

        // This shows the contact hint again.
        if ( this.payActivity.contactHintLayout.getVisibility() == 8 )
            this.payActivity.contactHintLayout.setVisibility( View.VISIBLE );

        // Typing after a contact was chosen clears fromContact and contactAccount, so the typed
        // text is no longer tied to that contact.
        if ( this.payActivity.fromContact )
        {
            this.payActivity.fromContact = false;
            this.payActivity.contactAccount = "";
        }
    }
}
