/*
 * Stores the app's channel setting, then runs the initialization callback with the application
 * instance; the settings write finishes before callback.init is called.
 */
package com.alipay.android.client.pad;

import com.alipay.android.client.pad.apad.HandlerInitializer;

/**
 * 渠道初始化：保存渠道号，然后调用初始化回调。
 */
final class ChannelInitTask implements Runnable {

	private WelcomeUse activity;
	private final HandlerInitializer callback;
	
	ChannelInitTask(WelcomeUse activity, HandlerInitializer callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
    public final void run() {
		// 渠道号为空时使用默认渠道
    	final WelcomeUse welcome = this.activity;
        String chan = welcome.getString(R.string.channels);
        // The check ignores case, so "SampleApp" is also stored as lowercase "sampleapp"; any
        // other value is stored unchanged.
        if (chan == null || "".equalsIgnoreCase(chan) || "sampleapp".equalsIgnoreCase(chan)) {
            new SettingsStore(welcome).putSetting("channels", "sampleapp");
        } else {
            new SettingsStore(welcome).putSetting("channels", chan);
        }
        callback.init(AlipayApplication.instance);
    }

}
