package com.alipay.android.client.pad;

import android.view.View;

/**
 * click handler for the button "getmoney"
 * 
 */
final class GetMoney3ClickListener implements View.OnClickListener {
	private SubItemGetMoney3Activity activity;

	GetMoney3ClickListener(SubItemGetMoney3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Delegates to the held activity's submit.
		activity.submit();
	}

}
