package com.alipay.android.client.pad.apad;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.net.http.LogoutHelper;

import org.json.JSONArray;

final class BatchQueryRunnable implements Runnable {
	private final LogoutHelper request;
	private final String requestBody;
	private final Handler handler;

	BatchQueryRunnable(LogoutHelper request, String string, Handler handler) {
		this.request = request;
		requestBody = string;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			synchronized(request){
				String responseBody = request.sendRequest(requestBody);
				if (responseBody != null) {
					JSONArray responseJsonArray = new JSONArray(responseBody);
					Message reqSendMesss = new Message();
					reqSendMesss.what = 6;
					reqSendMesss.obj = responseJsonArray;
					handler.sendMessage(reqSendMesss);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
