/*
 * Routes messages for WebViewActivity. Message 438 reloads the return URL without reading obj.
 * Every other message must carry a ResponseData and goes first to handleTradeDetail. Then 63
 * passes its JSON to handleQueryResult and 82 goes to handlePayResult.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

final class WebViewHandler extends Handler
{
  private WebViewActivity activity;

  WebViewHandler(WebViewActivity activity)
  {
    this.activity = activity;
  }

  public final void handleMessage(Message message)
  {
    if (message.what == 438)
    {
      WebViewActivity.reloadReturnUrl(this.activity);
    }
    else
    {
      JSONObject json = ((ResponseData)message.obj).json;
      WebViewActivity.handleTradeDetail(this.activity, message);
      switch (message.what)
      {
      case 63:
        this.activity.handleQueryResult(json);
        break;
      case 82:
        WebViewActivity.handlePayResult(this.activity, message);
        break;
      default:
        break;
      }
      super.handleMessage(message);
    }
  }
}
