/*
 * Runs on the worker thread started by ApkUpdater.startDownload. It performs the download and
 * closes the progress dialog. It then either opens the system package installer on the file or
 * posts the download-failed dialog.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

final class DownloadTask
  implements Runnable
{
  private ApkUpdater updater;
  private String url;

  DownloadTask(ApkUpdater updater, String url)
  {
    this.updater = updater;
    this.url = url;
  }

  public final void run()
  {
    try
    {
      this.updater.downloadFile(this.url);
    }
    catch (Exception e)
    {
      this.updater.cancelled = true;
      this.updater.showErrorDialog();
    }
    if ((this.updater.activity != null) && (!this.updater.activity.isFinishing()))
      this.updater.progressDialog.dismiss();
    if (this.updater.cancelled)
    {
      ApkUpdater cancelledUpdater = this.updater;
    }
    // A copy stopped without an error leaves failed false, so it reaches the size check below
    // rather than the error dialog.
    if ((!this.updater.failed) && (this.updater.apkPath != null))
    {
      File apkFile = new File(this.updater.apkPath);
      this.updater.progressDialog.dismiss();
      // only install when the whole file arrived
      if (apkFile.length() >= this.updater.contentLength)
      {
        try
        {
          String command = "chmod 644 " + apkFile.getPath();
          // exec starts the command and returns without waiting for it, hence the one-second pause
          // that follows.
          Runtime.getRuntime().exec(command);
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        try
        {
          Thread.sleep(1000L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
        // A VIEW intent carrying the package-archive type and a file URI hands the file to the
        // system installer, opened in a new task.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        String mimeType = "application/vnd.android.package-archive";
        Uri uri = Uri.fromFile(apkFile);
        intent.setDataAndType(uri, mimeType);
        this.updater.activity.startActivity(intent);
      }
    }
    else
    {
      // Reached when failed is set or no file path was recorded, e.g. after a non-200 reply.
      this.updater.showErrorDialog();
    }
  }
}
