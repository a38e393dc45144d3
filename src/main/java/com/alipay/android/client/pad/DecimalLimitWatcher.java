/*
 * Limits the text in the activity's groupAmountInput to at most two decimal places after each
 * edit. When it changes the text, it rewrites the field and moves the cursor to the end. Only
 * afterTextChanged does any work.
 */
package com.alipay.android.client.pad;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * limits the group amount input box to two decimal places
 * 
 */
final class DecimalLimitWatcher implements TextWatcher {
	private SubItemGetMoneyActivity activity;

	DecimalLimitWatcher(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable text) {
		if (text != null) {
			String strNum = text.toString().trim();
			if (strNum.length() > 0) {
				int dotIndex = strNum.indexOf('.');
				if (dotIndex != -1) {
					// Example: "12.345" has its dot at 2 and length 6 > 5, so it becomes "12.34".
					if (strNum.length() > dotIndex + 3) {
						strNum = strNum.substring(0, dotIndex + 3);
						activity.groupAmountInput.setText(strNum);
						activity.groupAmountInput.setSelection(strNum.length());
					}
					// Runs after the truncation, so ".123" first becomes ".12" and then "0.12".
					if (dotIndex == 0) {
						strNum = "0" + strNum;
						activity.groupAmountInput.setText(strNum);
						activity.groupAmountInput.setSelection(strNum.length());
					}
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
