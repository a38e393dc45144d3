/*
 * Text watcher on the account field of SubItemPayActivity: every edit resets the SMS phone field
 * and checkbox, shows addContactLayout, and drops an account that came from a picked contact.
 */
package com.alipay.android.client.pad;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SubItemPayTextWatcher implements TextWatcher {
    private SubItemPayActivity activity;

    SubItemPayTextWatcher(SubItemPayActivity activity) {
	this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
	    int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
	// Threshold 1 makes suggestions appear after one character.
	activity.accountEditText.setThreshold(1);
	if (activity.smsPhoneEditText2.getText().length() > 0) {
	    activity.smsPhoneEditText2.setText("");
	}

	activity.sendSmsCheckBox2.setChecked(false);

	if (activity.addContactLayout.getVisibility() == View.GONE) {
	    activity.addContactLayout.setVisibility(View.VISIBLE);
	}

	// Typing means the account no longer comes from a contact, so the flag and the stored URI are
	// both cleared.
	if (activity.accountFromContact) {
	    activity.accountFromContact = false;
	    activity.accountUri = "";
	}
    }

}
