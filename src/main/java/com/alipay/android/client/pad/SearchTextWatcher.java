/*
 * Text-change handler that sets accountInput's suggestion threshold to one character, shows
 * accountHintLayout if it is hidden, and drops any QR-code account state. Only onTextChanged does
 * any work.
 */
package com.alipay.android.client.pad;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * threshold handler for the account autocomplete input
 * 
 */
final class SearchTextWatcher implements TextWatcher {
	private SubItemGetMoneyActivity activity;

	SearchTextWatcher(SubItemGetMoneyActivity activity) {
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
		activity.accountInput.setThreshold(1);
		if (activity.accountHintLayout.getVisibility() == View.GONE) {
			activity.accountHintLayout.setVisibility(View.VISIBLE);
		}
		// While the flag is set, the first edit resets fromQrCode to false and empties qrAccount;
		// later edits skip this.
		if (activity.fromQrCode) {
			activity.fromQrCode = false;
			activity.qrAccount = "";
		}
	}
}
