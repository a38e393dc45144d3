/*
 * Passes the clicked view's tag, cast to String, to SubItemGetMoneyActivity.removeRow along with
 * the held activity.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * getmoney tag selection
 * 
 */
final class GetMoneyTagClickListener implements View.OnClickListener {
	private SubItemGetMoneyActivity activity;

	GetMoneyTagClickListener(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String strTagName = (String) v.getTag();
		SubItemGetMoneyActivity.removeRow(activity, strTagName);
	}
}
