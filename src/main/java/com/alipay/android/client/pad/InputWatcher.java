/*
 * Text watcher that enables the activity's validateSmsButton only while the watched field holds at
 * least one character; the before and after callbacks do nothing.
 */
package com.alipay.android.client.pad;

import android.text.Editable;
import android.text.TextWatcher;

final class InputWatcher implements TextWatcher {
	private AlipayGetPasswordActivity activity;

	InputWatcher(AlipayGetPasswordActivity a) {
		this.activity = a;
	}

	@Override
    public final void afterTextChanged(Editable s) {

	}

	@Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * 文本框中输入内容时
	 */
	@Override
    public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// This check runs on every change, so deleting back to an empty field disables the button
		// again.
		if (s.length() > 0) {
			this.activity.validateSmsButton.setEnabled(true);

		} else {
			this.activity.validateSmsButton.setEnabled(false);

		}
	}

}
