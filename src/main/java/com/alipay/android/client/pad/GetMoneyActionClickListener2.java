/*
 * Click listener that asks the get-money activity to show its page size dialog, whichever view was
 * clicked.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.view.View.OnClickListener;

final class GetMoneyActionClickListener2 implements OnClickListener {
	GetMoneyActionClickListener2(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showPageSizeDialog();
	}

	private final SubItemGetMoneyActivity activity;
}
