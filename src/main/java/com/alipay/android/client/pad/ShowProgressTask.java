/*
 * Shows the updater's progress dialog on its handler's thread, posted from the download thread.
 */
package com.alipay.android.client.pad;

final class ShowProgressTask
  implements Runnable
{
  private ApkUpdater updater;

  ShowProgressTask(ApkUpdater updater)
  {
    this.updater = updater;
  }

  public final void run()
  {
    this.updater.progressDialog.show();
  }
}
