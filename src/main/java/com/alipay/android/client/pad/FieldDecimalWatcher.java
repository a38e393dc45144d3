/*
 * Holds the activity's amountInput to at most two decimal places, checking the trimmed text after
 * every edit. Only afterTextChanged does any work.
 */
package com.alipay.android.client.pad;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * handler for amount input box in getmoney item
 * 
 */
final class FieldDecimalWatcher implements TextWatcher {
	private SubItemGetMoneyActivity activity;

	FieldDecimalWatcher(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable text) {
		if (text != null) {
			String strNum = text.toString().trim();
			if (strNum.length() > 0) {
				int dotIndex = strNum.indexOf('.');
				if (dotIndex != -1) {
					// "5.678" has its dot at 1 and length 5 > 4, so it is rewritten as "5.67" with
					// the cursor at the end.
					if (strNum.length() > dotIndex + 3) {
						strNum = strNum.substring(0, dotIndex + 3);
						activity.amountInput.setText(strNum);
						activity.amountInput.setSelection(strNum.length());
					}
					// A leading dot gets a zero prefix: ".5" becomes "0.5".
					if (dotIndex == 0) {
						strNum = "0" + strNum;
						activity.amountInput.setText(strNum);
						activity.amountInput.setSelection(strNum.length());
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
