/*
 * Dispatches replies for AlipayAgentAnylink. Every message first goes to onMessage. Message 1110
 * records in the static applied flag whether the apply call returned status 100, and on success
 * hands its peerPayUrl to the activity. Message 1111 with status 100 sets result code 0 and closes
 * the static activity.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

final class AnylinkHandler extends Handler
{
  private AlipayAgentAnylink activity;

  AnylinkHandler(AlipayAgentAnylink activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    Log.d("AlipayAgentAnylink", "handleMessage msg:" + message.what);
    AlipayAgentAnylink.onMessage(this.activity, message);
    switch (message.what)
    {
    default:
      return;
    case 1110:
      ResponseData applyResponse = (ResponseData)message.obj;
      JSONObject applyJson = applyResponse.json;
      if (applyResponse.status == 100)
      {
        String peerPayUrl = applyJson.optString("peerPayUrl");
        applyJson.optString("peerPayApplyId");
        AlipayAgentAnylink.applied = true;
        AlipayAgentAnylink.setPeerPayUrl(this.activity, peerPayUrl);
        return;
      }
      AlipayAgentAnylink.applied = false;
      return;
    // Case 1111 has no body of its own: it leaves the switch and runs the code below, which no
    // other what value reaches.
    case 1111:
    }
    ResponseData response = (ResponseData)message.obj;
    JSONObject json = response.json;
    if (response.status == 100)
    {
      AlipayAgentAnylink.activity.setResult(0);
      AlipayAgentAnylink.activity.finish();
    }
  }
}
