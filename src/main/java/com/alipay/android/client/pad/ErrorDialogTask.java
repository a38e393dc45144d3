/*
 * Posted to ApkUpdater's handler to show the download-failed message with an Ensure button that
 * only closes the dialog.
 */
package com.alipay.android.client.pad;

import android.app.AlertDialog;

final class ErrorDialogTask
  implements Runnable
{
  private ApkUpdater updater;
  private int messageId;

  ErrorDialogTask(ApkUpdater updater)
  {
    this.updater = updater;
    this.messageId = R.string.FailDownloadFile;
  }

  public final void run()
  {
    try
    {
      ApkUpdater apkUpdater = this.updater;
      int resId = this.messageId;
      // Nothing is shown once the activity is gone or finishing, and any exception while showing
      // is only printed.
      if ((apkUpdater.activity != null) && (!apkUpdater.activity.isFinishing()))
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(apkUpdater.activity);
        String message = apkUpdater.activity.getResources().getString(resId);
        builder.setMessage(message);
        NoOpClickListener noOpClickListener = new NoOpClickListener();
        builder.setPositiveButton(R.string.Ensure, noOpClickListener);
        builder.show();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
