/*
 * Click handler for the deposit page of a user without a KT card; it ignores which view was
 * clicked and hands off to SubItemAccountInputActivity.openCardPage.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * On the deposit page of a user without a KT card: opens the KT card screen.
 */
final class DepositClickListener implements View.OnClickListener {
	private SubItemAccountInputActivity activity = null;

	DepositClickListener(final SubItemAccountInputActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		SubItemAccountInputActivity.openCardPage(activity);
	}
}
