/*
 * Dialog button handler that keeps the bound AlipayGetLoginPassword activity open and calls its
 * restartProgress, whichever button was pressed.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * 弹框按钮的监听操作，重新显示输入界面
 *
 */
final class LoginPasswordRetryListener implements DialogInterface.OnClickListener {
	private AlipayGetLoginPassword passwordActivity;
	LoginPasswordRetryListener(AlipayGetLoginPassword passwordActivity) {
		this.passwordActivity = passwordActivity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		passwordActivity.restartProgress();
	}

}
