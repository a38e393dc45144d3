/*
 * Runs one server call. It adds operationType and the stored session id to params, posts the JSON
 * through NetworkManager, parses the reply, and reports the outcome to handler as a Message with
 * the status in arg1 and a ResponseMessage in obj.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.net.http.NetworkManager;
import com.alipay.android.store.SettingsStore;

import org.json.JSONObject;

final class ServerRequestTask implements Runnable {
	private final JSONObject params;
	private final String operationType;
	private final int messageWhat;
	private final Handler handler;

	ServerRequestTask(JSONObject params, String operationCode, Handler handler) {
		this.params = params;
		this.operationType = operationCode;
		// Every message from this task carries this same what value; the operation type travels
		// inside the ResponseMessage instead.
		this.messageWhat = 268435456;
		this.handler = handler;
	}

	@Override
	public final void run() {
		JSONObject result = null;
		String memo = null;
		// If the request block throws before a reply is parsed, statusCode stays 0 and result and
		// memo stay null, yet a message is still built and sent.
		int statusCode = 0;
		try {
			params.put("operationType", this.operationType);
			String sessionId = SettingsStore
					.getInstance(AlipayApplication.context).getString("sessionID");
			params.put("sessionId", sessionId);
			String requestUrl = "https://mobile.server.example/home/mobile.htm";
			NetworkManager n = new NetworkManager(requestUrl,
					AlipayApplication.context);
			boolean isValid = false;
			String responseData = n.post(params.toString(), isValid);
			if (responseData != null) {
				result = new JSONObject(responseData);
				statusCode = result.getInt("resultStatus");
				memo = result.optString("memo");
			} else {
				// A null reply is reported with NetworkManager.networkErrorCode and a null result.
				statusCode = NetworkManager.networkErrorCode;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sending is in its own try, so a failure in the request block does not skip the message.
		try {
			ResponseMessage encapsulation = new ResponseMessage(operationType,
					statusCode, result, memo);
			Message message = new Message();
			message.what = messageWhat;
			message.arg1 = statusCode;
			message.obj = encapsulation;
			handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
