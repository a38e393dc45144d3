package com.alipay.android.client.pad;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import com.alipay.android.app.IRemoteServiceCallback;

final class RemotePayCallback extends IRemoteServiceCallback.Stub
{
  private SecurePayClient payContext;

  RemotePayCallback(SecurePayClient paramRemotePayController)
  {
    this.payContext = paramRemotePayController;
  }

  /**
   * Launches the named activity as a MAIN intent carrying the caller's extras plus CallingPid. A
   * null bundle is replaced by an empty one.
   */
  public final void a(String paramString1, String paramString2, int paramInt, Bundle paramBundle)
  {
    Intent localIntent = new Intent("android.intent.action.MAIN", null);
    Bundle localBundle;
    if (paramBundle == null)
      localBundle = new Bundle();
    else
      localBundle = paramBundle;
    // A failure while adding extras is only logged, and the launch goes ahead.
    try
    {
      localBundle.putInt("CallingPid", paramInt);
      localIntent.putExtras(localBundle);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Returns silently unless the target exists and is exported.
    if (!isExportedActivity(paramString1, paramString2))
      return;
    localIntent.setClassName(paramString1, paramString2);
    this.payContext.activity.startActivity(localIntent);
  }

  /**
   * Null names, an unknown component, or a non-exported activity all give false.
   */
  private boolean isExportedActivity(String paramPackage, String paramClass)
  {
    if ((paramPackage == null) || (paramClass == null))
      return false;
    try
    {
      ActivityInfo localActivityInfo = this.payContext.activity.getPackageManager().getActivityInfo(new ComponentName(paramPackage, paramClass), 0);
      return (localActivityInfo != null) && (localActivityInfo.exported);
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      return false;
    }
  }

  /**
   * Posts to handler under messageWhat. arg1 is 1 for true and 0 for false, and obj is the string.
   */
  public final void a(boolean paramBoolean, String paramString)
  {
    Message localMessage = new Message();
    localMessage.what = this.payContext.timeout;
    if (paramBoolean)
      localMessage.arg1 = 1;
    else
      localMessage.arg1 = 0;
    localMessage.obj = paramString;
    this.payContext.handler.sendMessage(localMessage);
  }

  /**
   * Always returns false.
   */
  public final boolean a()
  {
    return false;
  }
}
