/*
 * Passes the clicked view's String tag to SubItemGetMoneyActivity.selectTag with the held
 * activity; the cast throws for a tag that is not a String.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * tag selection listener for getmoney
 * 
 */
final class GetMoneyTagTapListener implements View.OnClickListener {

	private SubItemGetMoneyActivity activity;

	GetMoneyTagTapListener(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String strTagName = (String) v.getTag();
		SubItemGetMoneyActivity.selectTag(activity, strTagName);
	}
}
