package com.alipay.android.client.pad;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

final class AliPayServiceConnection
  implements ServiceConnection
{
  private SecurePayClient payContext;

  AliPayServiceConnection(SecurePayClient payClient)
  {
    this.payContext = payClient;
  }

  /**
   * Wakes one thread waiting on lock once the service binds. A disconnect changes nothing.
   */
  public final void onServiceConnected(ComponentName name, IBinder service)
  {
    synchronized (this.payContext.lock)
    {
      IAlixPay.Stub.asInterface(service);
      this.payContext.lock.notify();
      return;
    }
  }

  public final void onServiceDisconnected(ComponentName name)
  {
  }
}
