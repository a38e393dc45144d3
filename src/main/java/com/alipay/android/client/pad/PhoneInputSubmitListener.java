/*
 * Submit listener for the phone number form. A fresh InputValidator is built on each click, and on
 * success the number input step is finished before the request is sent.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Goes on only if InputValidator passes with mode 0.
 */
final class PhoneInputSubmitListener implements OnClickListener {
	private SubItemPhoneInputActivity activity;

	PhoneInputSubmitListener(SubItemPhoneInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (new InputValidator().check(activity, 0)) {
			activity.finishInputPhoneNumber();
			activity.sendRequest();
		}
	}
}
