/*
 * Starts a payment by binding the IAlixPay remote service and running PaymentWorker on a new
 * thread. The bound flag serves as an in-progress guard, so launchPayment returns false while it
 * is true.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * 支付客户端
 *
 */
public final class PaymentServiceClient {
	static String serviceName = "MobileSecureCheck";

	IAlixPay payService = null;
	boolean bound = false;
	Activity activity = null;
	Context appContext = null;
	Handler handler = null;
	int timeout = 0;
	/**
	 * Both the connection and the callback receive this client, so their callbacks can reach its
	 * fields.
	 */
	ServiceConnection connection = new PayServiceConnection(this);
	IRemoteServiceCallback callback = new RemoteServiceCallback(this);
	Integer retryCount = 0;



	public final boolean launchPayment(String orderInfo, Handler toastHandler, Activity activity) {
		if (bound) {
			return false;
		} else {
			bound = true;
			this.handler = toastHandler;
			timeout = 600;
			this.activity = activity;
			appContext = this.activity.getApplicationContext();

			// Binding is requested only when no service proxy is held yet. Because bindService is
			// asynchronous, PaymentWorker may start before the connection is ready.
			if (payService == null) {
				// 先执行绑定操作
				appContext.bindService(new Intent(IAlixPay.class.getName()), connection, Context.BIND_AUTO_CREATE);
			}

			orderInfo.equals("barcode_paycheck");
			new Thread(new PaymentWorker(this, orderInfo, toastHandler)).start();

			return true;
		}
	}
}
