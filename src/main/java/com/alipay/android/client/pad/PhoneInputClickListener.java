/*
 * Click listener that clears the static input state of SubItemPhoneInputActivity before starting
 * recharge on this activity.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.view.View.OnClickListener;

final class PhoneInputClickListener implements OnClickListener {
	private SubItemPhoneInputActivity activity;

	PhoneInputClickListener(SubItemPhoneInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SubItemPhoneInputActivity.clearInputState();
		activity.recharge();
	}
}
