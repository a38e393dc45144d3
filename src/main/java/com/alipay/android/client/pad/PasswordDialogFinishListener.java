/*
 * Dialog button handler that finishes the bound AlipayGetPaymentPassword activity on any button;
 * it is the payment-password counterpart of LoginPasswordFinishListener.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * 弹框按钮的监听操作，结束当前界面
 *
 */
final class PasswordDialogFinishListener implements DialogInterface.OnClickListener {
	private AlipayGetPaymentPassword passwordActivity;
	PasswordDialogFinishListener(AlipayGetPaymentPassword passwordActivity) {
		this.passwordActivity = passwordActivity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		passwordActivity.finish();
	}
}
