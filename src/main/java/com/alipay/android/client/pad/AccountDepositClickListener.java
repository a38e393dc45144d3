package com.alipay.android.client.pad;

import android.view.View;

/**
 * charge button handler for the account management item
 * 
 */
final class AccountDepositClickListener implements View.OnClickListener {
	private AlipayAccountManage activity;

	AccountDepositClickListener(AlipayAccountManage activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens unless check(activity, 1) passes; the hint message shows before
		// the deposit service opens.
		if (activity.safePayHelper.check(activity, 1)) {
			AlipayAccountManage.showMessage(activity, activity.getResources()
					.getString(R.string.direct_deposit_hint));
			StreamUtil.startTrade(activity,
					activity.messageHandler, null,
					"", AppConfig.lastError, "", "deposit", "");
		}
	}
}
