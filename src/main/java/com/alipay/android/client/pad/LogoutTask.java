/*
 * Runnable that sends a logout request: a JSON body with the device client ID and operationType
 * "logout" goes through LogoutHelper to AppConfig's current gateway URL.
 */
package com.alipay.android.client.pad;

import android.app.Activity;

import com.alipay.android.net.http.LogoutHelper;

import org.json.JSONObject;

/**
 * 发送注销交易的子线程
 * 
 */
public final class LogoutTask implements Runnable {
	private Activity activity;

	public LogoutTask(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		LogoutHelper helper = new LogoutHelper(AppConfig.getCurrentUrl(),
				activity);
		try {
			JSONObject json = new JSONObject();
			json.put("clientID", DeviceInfo.getInstance(activity)
					.getClientId());
			json.put("operationType", "logout");
			
			// 从客户端中发送服务端
			helper.sendRequest(json.toString());
		} catch (Exception e) {
			// Failures are printed and swallowed, so whoever started the task gets no signal.
			e.printStackTrace();
		}
	}
}
