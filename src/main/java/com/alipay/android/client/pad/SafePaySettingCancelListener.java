/*
 * Cancel button of the secure-pay setting dialog. The entered secondary password is cleared first,
 * then the checkbox goes back to its earlier state.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * 安全支付设置-取消对话框按钮监听: 不保存, 开关回到原来的状态
 */
final class SafePaySettingCancelListener implements DialogInterface.OnClickListener {
	private AlipaySafePaySetting settings;
	SafePaySettingCancelListener(AlipaySafePaySetting safePaySetting) {
		settings = safePaySetting;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		settings.clearPaySecondaryPassword();
		settings.restoreCheckBox();
	}
}
