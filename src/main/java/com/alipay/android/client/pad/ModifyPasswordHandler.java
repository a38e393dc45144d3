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
    // Any message carrying a ResponseData reaches onResponse, whatever its what code.
    if ((paramMessage.obj instanceof ResponseData))
      AlipayModifyPassword.onResponse(this.modifyPassword, paramMessage);
    switch (paramMessage.what)
    {
    case 433:
      // 433 acts only while state is -3.
      if (this.modifyPassword.state == -3)
        AlipayModifyPassword.showResultDialog(this.modifyPassword);
      break;
    default:
      break;
    }
    super.handleMessage(paramMessage);
  }
}
