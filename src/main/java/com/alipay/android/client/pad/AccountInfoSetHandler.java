package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class AccountInfoSetHandler extends Handler
{
  private AccountInfoSet activity;

  AccountInfoSetHandler(AccountInfoSet paramAccountInfoSet)
  {
    this.activity = paramAccountInfoSet;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    default:
      return;
    case 8:
    }
    this.activity.finish();
    AccountInfoSet.handler.sendEmptyMessage(8);
  }
}
