/*
 * Passes every message for an AlipayPhoneBinding screen to its static handleResponse first; only
 * what 101 also triggers showApplyResult, and the base Handler's handleMessage runs last.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class PhoneBindingHandler extends Handler
{
  private AlipayPhoneBinding binding;

  PhoneBindingHandler(AlipayPhoneBinding phoneBinding)
  {
    this.binding = phoneBinding;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    AlipayPhoneBinding.handleResponse(this.binding, msg);
    switch (msg.what)
    {
    case 101:
      AlipayPhoneBinding.showApplyResult(this.binding, msg);
      break;
    default:
      break;
    }
    super.handleMessage(msg);
  }
}
