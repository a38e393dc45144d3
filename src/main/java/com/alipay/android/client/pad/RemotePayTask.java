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

  RemotePayTask(SecurePayClient paramRemotePayController, String paramString, Handler paramHandler)
  {
    this.payContext = paramRemotePayController;
    this.payInfo = paramString;
    this.requestCode = 438;
    this.resultHandler = paramHandler;
  }

  /**
   * Runs one pay call inside sessionId, then ends the session and unbinds before reporting. The
   * result always goes to resultHandler as what 438.
   */
  public final void run()
  {
    try
    {
      // Wait until the pay service has been bound
      synchronized (this.payContext.lock)
      {
        // Waits only while alixPay is null. It is woken by notify on the same lock.
        if (this.payContext.alixPay == null)
          this.payContext.lock.wait();
      }
      this.payContext.alixPay.a(this.payContext.remoteCallback);
      String str2 = this.payContext.alixPay.a(this.payInfo);
      Log.d(SecurePayClient.mobileSecureCheckTag, "After Pay: " + str2);
      this.payContext.started = false;
      this.payContext.alixPay.b(this.payContext.remoteCallback);
      this.payContext.context.unbindService(this.payContext.serviceConnection);
      String str3 = new PayResultParser(str2).getValue("resultStatus");
      Log.d(SecurePayClient.mobileSecureCheckTag, "After Pay: status=" + str3);
      Message localMessage1 = new Message();
      localMessage1.what = this.requestCode;
      // resultStatus 9000 is reported as arg1 = 1, anything else as arg1 = 2
      if ((str3 != null) && (Integer.valueOf(str3).intValue() == 9000))
        localMessage1.arg1 = 1;
      else
        localMessage1.arg1 = 2;
      localMessage1.obj = str2;
      this.resultHandler.sendMessage(localMessage1);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      Message localMessage2 = new Message();
      localMessage2.what = this.requestCode;
      localMessage2.obj = localException.toString();
      this.resultHandler.sendMessage(localMessage2);
    }
  }
}
