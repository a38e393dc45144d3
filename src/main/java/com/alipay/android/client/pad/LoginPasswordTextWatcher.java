/*
 * Keeps the recovery form's submit button enabled only while both the account and password fields
 * hold text. Each change rechecks both fields rather than the changed text alone, so one watcher
 * can serve either field. Whitespace counts as text.
 */
package com.alipay.android.client.pad;

import android.text.Editable;
import android.text.TextWatcher;

     final class LoginPasswordTextWatcher implements TextWatcher
    {
    	
   	private AlipayGetLoginPassword parent = null;
    	
	LoginPasswordTextWatcher(final AlipayGetLoginPassword parent){
		this.parent = parent;
	}

    @Override
    public final void afterTextChanged(final Editable s)
    {
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }
    
    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
    	// enable / disable the `Onclick` button.
    	if (!this.parent.accountEdit.getText().toString().equals("") && !this.parent.passwordEdit.getText().toString().equals("")) {
    		this.parent.submitButton.setEnabled(true);
    	} else {
    		this.parent.submitButton.setEnabled(false);
    	}	    	
    }

}
