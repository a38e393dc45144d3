/*
 * Whichever dialog button it is attached to, a click finishes the WebViewActivity given at
 * construction.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class FinishClickListener3
  implements DialogInterface.OnClickListener
{
  private WebViewActivity activity;

  FinishClickListener3(WebViewActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
