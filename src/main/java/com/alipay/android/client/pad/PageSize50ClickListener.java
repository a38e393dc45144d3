/*
 * Click listener that sets the recharge amount to the text 50 and then opens the recharge
 * confirmation dialog.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.view.View.OnClickListener;

final class PageSize50ClickListener implements OnClickListener {
	private SubItemPhoneInputActivity activity;

	PageSize50ClickListener(SubItemPhoneInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.amount = Integer.toString(50);
		activity.showRechargeConfirmDialog();
	}
}
