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
    AlipayPhoneBinding.access$100(this.binding, paramMessage);
    switch (paramMessage.what)
    {
    case 101:
      AlipayPhoneBinding.access$200(this.binding, paramMessage);
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
