/*
 * Handler that gives every message to AlipaySafePaySetting.handleTranmissionMsg and then to the
 * default Handler processing, which does nothing.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class SafePaySettingHandler extends Handler {
    private AlipaySafePaySetting setting;

    SafePaySettingHandler(AlipaySafePaySetting setting) {
	this.setting = setting;
    }

    @Override
    public void handleMessage(Message message) {
	setting.handleTranmissionMsg(message);
	super.handleMessage(message);
    }

}
