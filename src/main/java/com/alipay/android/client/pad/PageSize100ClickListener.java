/*
 * Click listener that sets the recharge amount to the text 100 and then opens the recharge
 * confirmation dialog.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.view.View.OnClickListener;

final class PageSize100ClickListener implements OnClickListener {
	private SubItemPhoneInputActivity activity;

	PageSize100ClickListener(SubItemPhoneInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.amount = Integer.toString(100);
		activity.showRechargeConfirmDialog();
	}
}
