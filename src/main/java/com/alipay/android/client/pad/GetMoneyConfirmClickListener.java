/*
 * Click listener that asks the get-money activity to show its confirmation dialog, whichever view
 * was clicked.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.view.View.OnClickListener;

final class GetMoneyConfirmClickListener implements OnClickListener {
	GetMoneyConfirmClickListener(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showGetMoneyConfirmDialog();
	}

	private final SubItemGetMoneyActivity activity;
}
