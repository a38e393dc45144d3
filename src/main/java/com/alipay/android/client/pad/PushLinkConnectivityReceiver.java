/*
 * Receives broadcasts for the push link service and logs each action. A connectivity change calls
 * the service's onConnectivityChange, and any other action is only logged.
 */
package com.alipay.android.client.pad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class PushLinkConnectivityReceiver extends BroadcastReceiver
{
  private AlipayPushLinkService pushLinkService;

  PushLinkConnectivityReceiver(AlipayPushLinkService service)
  {
    this.pushLinkService = service;
  }

  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // Logging comes before the null check, so a broadcast with no action logs "Received intent:
    // null".
    Log.d("AlipayPushLinkService", "Received intent: " + action);
    // A broadcast with no action is ignored. Only CONNECTIVITY_CHANGE triggers onConnectivityChange.
    // SCREEN_ON and SCREEN_OFF are matched but change nothing.
    if (action != null)
    {
      if (action.equals("android.net.conn.CONNECTIVITY_CHANGE"))
      {
        Log.d("AlipayPushLinkService", "CONNECTIVITY_CHANGE is received.");
        // The service instance is passed in because onConnectivityChange is called statically and
        // takes it as an argument.
        AlipayPushLinkService.onConnectivityChange(this.pushLinkService);
      }
      else if (!intent.getAction().equals("android.intent.action.SCREEN_ON"))
      {
        // The result of this comparison is discarded.
        intent.getAction().equals("android.intent.action.SCREEN_OFF");
      }
    }
  }
}
