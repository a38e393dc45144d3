/*
 * Reacts to typing in a contact autocomplete field by setting its dropdown threshold to one
 * character and making the shared accountHintLayout visible. DropdownItemClickListener hides that
 * layout again once an entry is picked. The before and after callbacks do nothing.
 */
package com.alipay.android.client.pad;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * handler for the autocomplete input box for getmoney contacts
 * 
 */
final class AutoCompleteWatcher implements TextWatcher {
	private SubItemGetMoneyActivity activity;
	private AutoCompleteTextView completeView;

	AutoCompleteWatcher(SubItemGetMoneyActivity activity,
			AutoCompleteTextView completeTextView) {
		this.activity = activity;
		this.completeView = completeTextView;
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
		completeView.setThreshold(1);
		if (activity.accountHintLayout.getVisibility() == View.GONE) {
			activity.accountHintLayout.setVisibility(View.VISIBLE);
		}
	}
}
