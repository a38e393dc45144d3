package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * 与安全支付服务交互，发起安全认证。
 */
public final class SecurePayClient {

    static String mobileSecureCheckTag = "MobileSecureCheck";

    /**
     * This monitor is shared with SecureServiceConnection, which notifies it once alixPay is set.
     */
    Integer lock = 0;
    IAlixPay alixPay = null;
    boolean started = false;

    // 需要回调的 handler 和 activity。
	Activity activity = null;
	Context context = null;
	Handler handler = null;

	int timeout = 0;

	ServiceConnection serviceConnection = new SecureServiceConnection(this);

    IRemoteServiceCallback remoteCallback = new RemotePayCallback(this);

    /**
     * 开始安全认证。
     * 
     * @param productName
     *            认证模式，例如 barcode_paycheck；或交易的订单串。传给安全支付服务。
     * 
     * @param handler
     *            注册认证结果的处理方法
     * @param activity
     *            发起认证的页面
     * 
     * @return true，开始认证；false，认证已经启动。
     */
    public final boolean startSecureCheck(String productName, Handler handler, Activity activity) {

        boolean res = true;

        // A second call while started is set returns false and does nothing else.
        if (started) {
            return false;
        }

        started = true;

        this.handler = handler;
        // The timeout is reset to 10 * 60 = 600 on each start.
        timeout = 10 * 60;
        this.activity = activity;
        // Binding uses the application context, so the binding is not tied to the activity's
        // lifetime.
        context = this.activity.getApplicationContext();

        // The service is bound only when no interface is held yet. SecureServiceConnection then
        // fills alixPay.
        if (alixPay == null) {
            // A service intent must name its package, so it is taken from the installed app.
            Intent intent = new Intent(IAlixPay.class.getName());
            ResolveInfo service = context.getPackageManager().resolveService(intent, 0);
            if (service == null) {
                // No secure-pay app: as the safe-pay check, offer to install it; nothing starts.
                started = false;
                return new InputValidator().check(activity, 0);
            }
            intent.setPackage(service.serviceInfo.packageName);
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        productName.equals("barcode_paycheck");

        // The check runs on a new thread, so this method returns before the check finishes.
        new Thread(new RemotePayTask(this, productName, handler)).start();

        return res;
    }
}
