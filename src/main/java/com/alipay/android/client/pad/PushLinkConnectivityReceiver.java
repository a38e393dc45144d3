package com.alipay.android.client.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class PushLinkConnectivityReceiver extends BroadcastReceiver
{
  private AlipayPushLinkService pushLinkService;

  PushLinkConnectivityReceiver(AlipayPushLinkService paramAlipayPushLinkService)
  {
    this.pushLinkService = paramAlipayPushLinkService;
  }

  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String str = paramIntent.getAction();
    Log.d("AlipayPushLinkService", "Received intent: " + str);
    // A broadcast with no action is ignored. Only CONNECTIVITY_CHANGE triggers onConnectivityChange.
    // SCREEN_ON and SCREEN_OFF are matched but change nothing.
    if (str != null)
    {
      if (str.equals("android.net.conn.CONNECTIVITY_CHANGE"))
      {
        Log.d("AlipayPushLinkService", "CONNECTIVITY_CHANGE is received.");
        AlipayPushLinkService.onConnectivityChange(this.pushLinkService);
      }
      else if (!paramIntent.getAction().equals("android.intent.action.SCREEN_ON"))
      {
        paramIntent.getAction().equals("android.intent.action.SCREEN_OFF");
      }
    }
  }
}
