package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class ModifyPasswordHandler extends Handler
{
  private AlipayModifyPassword modifyPassword;

  ModifyPasswordHandler(AlipayModifyPassword activity)
  {
    this.modifyPassword = activity;
  }

  public final void handleMessage(Message msg)
  {
    // Any message carrying a ResponseData reaches onResponse, whatever its what code.
    if ((msg.obj instanceof ResponseData))
      AlipayModifyPassword.onResponse(this.modifyPassword, msg);
    switch (msg.what)
    {
    case 433:
      // 433 acts only while state is -3.
      if (this.modifyPassword.state == -3)
        AlipayModifyPassword.showResultDialog(this.modifyPassword);
      break;
    default:
      break;
    }
    super.handleMessage(msg);
  }
}
