/*
 * Cuts the money text to at most two digits after the first decimal point and adds a leading zero
 * when the point comes first, writing back into getMoney2Editor with the cursor moved to the end.
 */
package com.alipay.android.client.pad;

import android.text.Editable;
import android.text.TextWatcher;

/**
 *请求金额输入限制为两位小数。
 */
final class DecimalLimitTextWatcher implements TextWatcher {
	private SubItemGetMoneyActivity activity;

	DecimalLimitTextWatcher(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (s != null) {
			String email = s.toString().trim();
			if (email.length() > 0) {
				int index = email.indexOf('.');
				if (index != -1) {
					// For "12.345", index is 2 and the length of 6 is above 5, so the text becomes
					// "12.34".
					if (email.length() > 3 + index) {
						email = email.substring(0, index + 3);
						activity.getMoney2Editor.setText(email);
						activity.getMoney2Editor.setSelection(email.length());
					}
					// A text starting with the point, such as ".5", becomes "0.5".
					if (index == 0) {
						String count = "0" + email;
						activity.getMoney2Editor.setText(count);
						activity.getMoney2Editor.setSelection(count.length());
					}
				}
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
