/*
 * Connects the pay client to the remote pay service by storing the service interface under the
 * client's lock on connect, and clearing it on disconnect.
 */
package com.alipay.android.client.pad;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

final class AlixPayServiceConnection
  implements ServiceConnection
{
  private SecurePayClient payContext;

  AlixPayServiceConnection(SecurePayClient payClient)
  {
    this.payContext = payClient;
  }

  public final void onServiceConnected(ComponentName name, IBinder service)
  {
    synchronized (this.payContext.lock)
    {
      this.payContext.alixPay = IAlixPay.Stub.asInterface(service);
      // notify wakes a RemotePayTask run that is waiting on this lock for alixPay to become
      // non-null.
      this.payContext.lock.notify();
      return;
    }
  }

  public final void onServiceDisconnected(ComponentName name)
  {
    this.payContext.alixPay = null;
  }
}
