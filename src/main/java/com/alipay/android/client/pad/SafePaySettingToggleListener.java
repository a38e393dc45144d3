/*
 * Toggle click handler that records the chosen safe-pay mode and opens the confirmation dialog.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * 安全支付设置-开关点击监听
 *
 */
final class SafePaySettingToggleListener implements View.OnClickListener {
	private AlipaySafePaySetting settings;
	SafePaySettingToggleListener(AlipaySafePaySetting safePaySetting) {
		settings = safePaySetting;
	}
	@Override
	public final void onClick(View v) {
		// Checked maps to mode "00" and unchecked to "01", and the input is cleared so earlier
		// text doesn't carry over.
		if (settings.checkBox.isChecked()) {
			settings.mode = "00";
		} else
			settings.mode = "01";

		settings.inputField.setText("");
		// 弹出对话框
		settings.dialog.show();

	}
}
