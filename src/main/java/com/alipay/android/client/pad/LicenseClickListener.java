/*
 * Dialog button handler that records acceptance by storing "1" under the "license" key, through a
 * new SettingsStore for the AlipayLogin context.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class LicenseClickListener implements DialogInterface.OnClickListener {
	private AlipayLogin c;

	LicenseClickListener(AlipayLogin context) {
		this.c = context;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
		new SettingsStore(this.c).putSetting("license", "1");
	}
}
