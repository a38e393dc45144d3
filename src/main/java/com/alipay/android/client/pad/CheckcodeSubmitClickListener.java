package com.alipay.android.client.pad;

import android.view.View;

/**
 * Delegates to submitVerification; the clicked view is not used.
 */
final class CheckcodeSubmitClickListener implements View.OnClickListener {
	private AlipayPhoneBindingCheckcode activity;

	CheckcodeSubmitClickListener(AlipayPhoneBindingCheckcode acitvity) {
		this.activity = acitvity;
	}

	@Override
	public final void onClick(View v) {
        activity.submitVerification();
	}
}
