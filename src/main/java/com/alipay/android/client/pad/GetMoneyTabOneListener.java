/*
 * Tab click that switches to the detail page: mainScroll is hidden, detailScroll is shown,
 * typeTwoButton is marked selected and typeOneButton is cleared, then focus moves to
 * groupMemoInput.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * tab widget click listener
 * 
 */
final class GetMoneyTabOneListener implements View.OnClickListener {
	private SubItemGetMoneyActivity activity;

	GetMoneyTabOneListener(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mainScroll.setVisibility(View.GONE);
		activity.detailScroll.setVisibility(View.VISIBLE);
		activity.typeTwoButton.setSelected(true);
		activity.typeOneButton.setSelected(false);

		activity.groupMemoInput.requestFocus();
	}
}
