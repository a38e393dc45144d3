/*
 * Runs one payment on a worker thread. It waits on the client's lock until the pay service is
 * bound, registers the callback, and calls pay. It then clears started, unregisters the callback,
 * unbinds the service, and posts message 438 with the result to the given handler. The wait pairs
 * with AlixPayServiceConnection, which sets alixPay and notifies on the same lock.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class RemotePayTask
  implements Runnable
{
  private SecurePayClient payContext;
  private final String payInfo;
  private final int requestCode;
  private final Handler resultHandler;

  RemotePayTask(SecurePayClient client, String payInfo, Handler handler)
  {
    this.payContext = client;
    this.payInfo = payInfo;
    // Every message this task posts uses code 438.
    this.requestCode = 438;
    this.resultHandler = handler;
  }

  public final void run()
  {
    try
    {
      // Wait until the pay service has been bound
      synchronized (this.payContext.lock)
      {
        if (this.payContext.alixPay == null)
          this.payContext.lock.wait();
      }
      this.payContext.alixPay.registerCallback(this.payContext.remoteCallback);
      String result = this.payContext.alixPay.pay(this.payInfo);
      Log.d(SecurePayClient.mobileSecureCheckTag, "After Pay: " + result);
      // started is cleared as soon as pay returns, before the callback is removed and the service
      // unbound.
      this.payContext.started = false;
      this.payContext.alixPay.unregisterCallback(this.payContext.remoteCallback);
      this.payContext.context.unbindService(this.payContext.serviceConnection);
      // The status is read from the semicolon-separated result; for example, a field
      // resultStatus={9000} gives 9000 and arg1 = 1.
      String resultStatus = new PayResultParser(result).getValue("resultStatus");
      Log.d(SecurePayClient.mobileSecureCheckTag, "After Pay: status=" + resultStatus);
      Message msg = new Message();
      msg.what = this.requestCode;
      // resultStatus 9000 is reported as arg1 = 1, anything else as arg1 = 2
      if ((resultStatus != null) && (Integer.valueOf(resultStatus).intValue() == 9000))
        msg.arg1 = 1;
      else
        msg.arg1 = 2;
      msg.obj = result;
      this.resultHandler.sendMessage(msg);
    }
    catch (Exception e)
    {
      // Any failure, including a non-numeric status, posts 438 with arg1 left at 0 and the
      // exception text as obj.
      e.printStackTrace();
      Message msg = new Message();
      msg.what = this.requestCode;
      msg.obj = e.toString();
      this.resultHandler.sendMessage(msg);
    }
  }
}
