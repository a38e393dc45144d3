/*
 * Runs the welcome start-up work in order: scheduleLogin on the welcome screen, then starts the
 * RecordLoader with the application instance.
 */
package com.alipay.android.client.pad;

import com.alipay.android.client.pad.apad.RecordLoader;

final class WelcomeInitTask
  implements Runnable
{
  private WelcomeUse welcome;
  private RecordLoader starter;

  WelcomeInitTask(WelcomeUse welcome, RecordLoader starter)
  {
    this.welcome = welcome;
    this.starter = starter;
  }

  public final void run()
  {
    WelcomeUse.scheduleLogin(this.welcome);
    this.starter.start(AlipayApplication.instance);
  }
}
