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
   * Hands the bound service to the pay client and wakes one thread waiting on lock. A disconnect
   * changes nothing.
   */
  public final void onServiceConnected(ComponentName name, IBinder service)
  {
    synchronized (this.payContext.lock)
    {
      this.payContext.alixPay = IAlixPay.Stub.asInterface(service);
      this.payContext.lock.notify();
      return;
    }
  }

  public final void onServiceDisconnected(ComponentName name)
  {
  }
}
