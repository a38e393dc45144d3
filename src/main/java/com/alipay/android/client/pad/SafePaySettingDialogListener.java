/*
 * Dialog button handler for the safe-pay setting confirmation that calls save on the bound
 * AlipaySafePaySetting, whichever button was pressed.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * 安全支付设置-确认对话框按钮监听
 *
 */
final class SafePaySettingDialogListener implements DialogInterface.OnClickListener {
	private AlipaySafePaySetting settings;
	SafePaySettingDialogListener(AlipaySafePaySetting safePaySetting) {
		settings = safePaySetting;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 开始保存
		settings.save();
	}
}
