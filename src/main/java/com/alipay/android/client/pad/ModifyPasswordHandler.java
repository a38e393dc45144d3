package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class ModifyPasswordHandler extends Handler
{
  private AlipayModifyPassword modifyPassword;

  ModifyPasswordHandler(AlipayModifyPassword paramAlipayModifyPassword)
  {
    this.modifyPassword = paramAlipayModifyPassword;
  }

  public final void handleMessage(Message paramMessage)
  {
    // Any message carrying a ResponseData reaches access$200, whatever its what code.
    if ((paramMessage.obj instanceof ResponseData))
      AlipayModifyPassword.access$200(this.modifyPassword, paramMessage);
    switch (paramMessage.what)
    {
    case 433:
      // 433 acts only while pendingState is -3.
      if (this.modifyPassword.pendingState == -3)
        AlipayModifyPassword.access$400(this.modifyPassword);
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
