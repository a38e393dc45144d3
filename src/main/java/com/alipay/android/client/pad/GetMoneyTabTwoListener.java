/*
 * Tab click that switches back to the main page: mainScroll is shown, detailScroll is hidden,
 * typeOneButton is selected and typeTwoButton is cleared, and focus is set to accountInput.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * tab button handler for the getmoney item
 * 
 */
final class GetMoneyTabTwoListener implements View.OnClickListener {

	private SubItemGetMoneyActivity activity;

	GetMoneyTabTwoListener(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mainScroll.setVisibility(View.VISIBLE);
		activity.detailScroll.setVisibility(View.GONE);
		activity.typeTwoButton.setSelected(false);
		activity.typeOneButton.setSelected(true);

		activity.accountInput.requestFocus();
	}
}
