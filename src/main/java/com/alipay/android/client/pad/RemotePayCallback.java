/*
 * Acts as the callback the remote pay service uses to reach this client. It can launch an activity
 * in another package, but only if that activity is exported, and it can post a pay result to the
 * client's handler. isSupported always reports false.
 */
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

  RemotePayCallback(SecurePayClient client)
  {
    this.payContext = client;
  }

  public final void startRemoteActivity(String packageName, String className, int callingPid, Bundle extras)
  {
    Intent intent = new Intent("android.intent.action.MAIN", null);
    Bundle bundle;
    // A null extras is replaced by a new empty Bundle, so CallingPid can still be added.
    if (extras == null)
      bundle = new Bundle();
    else
      bundle = extras;
    // A failure while adding extras is printed and the launch check still proceeds.
    try
    {
      bundle.putInt("CallingPid", callingPid);
      intent.putExtras(bundle);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Null names, unknown components and non-exported activities all return here without starting
    // anything.
    if (!isExportedActivity(packageName, className))
      return;
    intent.setClassName(packageName, className);
    this.payContext.activity.startActivity(intent);
  }

  private boolean isExportedActivity(String packageName, String className)
  {
    if ((packageName == null) || (className == null))
      return false;
    try
    {
      ActivityInfo info = this.payContext.activity.getPackageManager().getActivityInfo(new ComponentName(packageName, className), 0);
      return (info != null) && (info.exported);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      return false;
    }
  }

  public final void sendResultMessage(boolean success, String result)
  {
    Message msg = new Message();
    // The message code comes from the client's timeout field rather than a fixed constant.
    msg.what = this.payContext.timeout;
    // arg1 is 1 on success and 0 otherwise, and obj carries the raw result string.
    if (success)
      msg.arg1 = 1;
    else
      msg.arg1 = 0;
    msg.obj = result;
    this.payContext.handler.sendMessage(msg);
  }

  public final boolean isSupported()
  {
    return false;
  }
}
