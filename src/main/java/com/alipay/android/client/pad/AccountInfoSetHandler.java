/*
 * Handler for an AccountInfoSet that reacts only to message 8: it finishes that activity and
 * forwards the same what value to the static AccountInfoSet.handler, while every other message
 * returns at once.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class AccountInfoSetHandler extends Handler
{
  private AccountInfoSet activity;

  AccountInfoSetHandler(AccountInfoSet accountInfoSet)
  {
    this.activity = accountInfoSet;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    default:
      return;
    case 8:
    }
    this.activity.finish();
    AccountInfoSet.handler.sendEmptyMessage(8);
  }
}
