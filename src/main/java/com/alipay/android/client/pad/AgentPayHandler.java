/*
 * Handles the reply to an agent-pay request on the handler's thread. Only message 1100 is acted
 * on: it closes the loading dialog if one is open. When the ResponseData status is 100, it passes
 * the JSON and the activity's payData to handlePayResult and then calls finishPay.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

final class AgentPayHandler extends Handler
{
  private AlipayAgentPay activity;

  AgentPayHandler(AlipayAgentPay activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    Log.d("AlipayAgentPay", "handleMessage msg:" + message.what);
    switch (message.what)
    {
    default:
      return;
    // Any other what value has already returned from the default branch, so only 1100 reaches the
    // code below.
    case 1100:
    }
    if (this.activity.progressDialog != null)
    {
      this.activity.progressDialog.dismiss();
      AlipayAgentPay.dismissLoading(this.activity);
    }
    ResponseData response = (ResponseData)message.obj;
    JSONObject json = response.json;
    if (response.status == 100)
    {
      AlipayAgentPay.handlePayResult(this.activity, json, this.activity.payData);
      AlipayAgentPay.finishPay(this.activity);
    }
  }
}
