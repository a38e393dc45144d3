/*
 * As a TimerTask it runs on the timer's thread. It starts AlipayGphoneLogin with the MAIN action
 * and then finishes the WelcomeUse screen.
 */
package com.alipay.android.client.pad;

import android.content.Intent;

import java.util.TimerTask;

final class LaunchLoginTask extends TimerTask
{
  private WelcomeUse welcome;

  LaunchLoginTask(WelcomeUse welcome)
  {
    this.welcome = welcome;
  }

  public final void run()
  {
    WelcomeUse welcomeUse = this.welcome;
    Intent intent = new Intent(welcomeUse, AlipayGphoneLogin.class);
    intent.setAction("android.intent.action.MAIN");
    welcomeUse.startActivity(intent);
    this.welcome.finish();
  }
}
