/*
 * Receives the client's secure-pay service binding: on connect it stores the service interface
 * and, holding the client's lock, wakes a waiting thread; on disconnect it clears the interface.
 */
package com.alipay.android.client.pad;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

/**
 * 安全认证服务连接。
 */
final class SecureServiceConnection implements ServiceConnection {

    private SecurePayClient owner;

    SecureServiceConnection(SecurePayClient owner) {
        this.owner = owner;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        // 获取安全认证对象。
        synchronized (owner.lock) {
            owner.alixPay = IAlixPay.Stub.asInterface(service);
            // notify must run while this lock is held.
            owner.lock.notify();
        }
    }

    public final void onServiceDisconnected(ComponentName name) {
        owner.alixPay = null;
    }
}
