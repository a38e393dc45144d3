/*
 * Click listener that clears the secondary payment password on AlipaySafePaySetting, then starts
 * the intent InputValidator builds from the URL fixed at construction.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.view.View;

final class SafePaySettingLinkClickListener implements View.OnClickListener {
    private AlipaySafePaySetting setting;
    private final String url;

    SafePaySettingLinkClickListener(AlipaySafePaySetting setting, String url) {
	this.setting = setting;
	this.url = url;
    }

    @Override
    public void onClick(View arg0) {
	setting.clearPaySecondaryPassword();
	Intent intent = InputValidator.buildIntent(url);
	setting.startActivity(intent);
    }

}
