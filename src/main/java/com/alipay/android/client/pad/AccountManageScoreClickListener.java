/*
 * Score button handler. Each click first records itself through AlipayAccountManage.trackClick,
 * then opens SubItemScoreListActivity from the held account-management activity.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.view.View;

/**
 * click handler for score button
 * 
 */
final class AccountManageScoreClickListener implements View.OnClickListener {
	private AlipayAccountManage activity;

	AccountManageScoreClickListener(AlipayAccountManage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		AlipayAccountManage.trackClick(activity);
		Intent intent = new Intent(activity, SubItemScoreListActivity.class);
		activity.startActivity(intent);
	}
}
