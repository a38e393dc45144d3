package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class PhoneBindingHandler extends Handler
{
  private AlipayPhoneBinding binding;

  PhoneBindingHandler(AlipayPhoneBinding paramAlipayPhoneBinding)
  {
    this.binding = paramAlipayPhoneBinding;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    AlipayPhoneBinding.handleResponse(this.binding, paramMessage);
    switch (paramMessage.what)
    {
    case 101:
      AlipayPhoneBinding.showApplyResult(this.binding, paramMessage);
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
