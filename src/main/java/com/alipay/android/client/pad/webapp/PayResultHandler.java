/*
 * Handles a payment result string for the web app and navigates the WebView to the success URL,
 * the fail URL, or back one page.
 */
package com.alipay.android.client.pad.webapp;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.client.pad.PayResultParser;
import com.alipay.android.client.pad.R;

final class PayResultHandler extends Handler {
	private webActivity activity = null;

	PayResultHandler(webActivity aty) {
		super();
		this.activity = aty;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 438 :
				String resultInfo = (String) msg.obj;
				PayResultParser payResultParser = new PayResultParser(resultInfo);
				String resultStatus = payResultParser
						.getValue("resultStatus");
				// Success needs resultStatus "9000" and a success value of "true", ignoring case.
				// A "9000" status with "false" falls through to the failure path.
				if (resultStatus != null
						&& resultStatus
								.equals("9000")) {
					String flag = payResultParser
							.getResultValue("success");
					boolean isTrue = flag != null
							&& flag
									.equalsIgnoreCase("true");
					if (isTrue) {
						// 成功之后
						if (activity.successUrl != null
								&& activity.successUrl.trim().length() > 0) {
							activity
									.showProgress(activity
											.getString(R.string.PleaseWait));
							// 记录当前连接，用于返回支付之后
							activity.currentUrl = activity.successUrl;
							activity.webView.loadUrl(activity.successUrl);
						}
						// Breaking here means a success with a blank successUrl does nothing.
						break;
					}
				}
				// 失败
				if (activity.failUrl != null
						&& activity.failUrl.trim().length() > 0) {
					activity.webView.loadUrl(activity.failUrl);
				} else if (activity.goBackOnFail) {
					activity.prepareGoBack();
					activity.webView.goBack();
				}

				break;
			default :
				break;
		}
		super.handleMessage(msg);
	}

}
