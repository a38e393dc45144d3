/*
 * Downloads an APK over HTTP into the app's private files directory and hands it to the system
 * package installer. startDownload must be called first, from a thread with a looper: it builds
 * the progress dialog and then starts a FileDownloadRunnable thread for the URL. downloadFile
 * deletes any old copy, reads the size, posts ShowDownloadProgressTask and streams the body
 * through saveToFile. The failed, stopped and contentLength fields are shared between that worker
 * thread and the UI callbacks.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.alipay.android.client.pad.apad.TradeHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ApkDownloader
{
  Activity activity;
  String apkPath;
  long contentLength;
  /**
   * Set to true on a non-200 status or on any exception during the request or the copy; this class
   * only ever sets it to true.
   */
  boolean failed = false;
  /**
   * Bound to the constructing thread's looper, so Runnables posted from the download thread run on
   * that thread instead.
   */
  private Handler handler = new Handler();
  ProgressDialog progressDialog;
  /**
   * The copy loop checks this after each chunk and stops writing, which leaves a partial file
   * behind.
   */
  boolean stopped = false;

  ApkDownloader(Activity activity)
  {
    TradeHelper.getInstance();
    this.activity = activity;
  }

  static void dismissProgress(ApkDownloader downloader)
  {
    // Dismisses only while the activity is alive, so a dialog whose window is being torn down is
    // not touched.
    if ((downloader.activity != null) && (!downloader.activity.isFinishing()))
      downloader.progressDialog.dismiss();
  }

  // Once the whole package is on disk, makes it readable and opens the installer.
  static void installPackage(ApkDownloader downloader, File file)
  {
    downloader.progressDialog.dismiss();
    // A short file, e.g. 3,000,000 bytes against a contentLength of 3,200,000 after a stop, is not
    // installed. When the server sent no length, contentLength is -1 and any file passes this
    // check.
    if (file.length() >= downloader.contentLength)
    {
      try
      {
        String command = "chmod 644 " + file.getPath();
        Runtime.getRuntime().exec(command);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      try
      {
        // exec does not wait for chmod to finish, so this one-second pause on the calling thread
        // gives it time before the installer reads the file.
        Thread.sleep(1000L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      Intent intent = new Intent();
      // NEW_TASK lets the installer activity start in its own task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction("android.intent.action.VIEW");
      intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
      downloader.activity.startActivity(intent);
    }
  }

  private void saveToFile(InputStream in)
  {
    try
    {
      // Private mode: the world-readable mode is refused since API 24; installPackage runs chmod 644 before the install.
      FileOutputStream out = this.activity.openFileOutput("alipay.apk", 0);
      this.apkPath = (this.activity.getFilesDir().getPath() + "/" + "alipay.apk");
      String path = this.apkPath;
      // Records the saved path under the "check" key of SettingsStore before any bytes are
      // written.
      new SettingsStore(this.activity).putSetting("check", path);
      new StringBuilder("save as ").append(path).toString();
      // Copies in 5120-byte chunks. i is the running byte count and the dialog shows it in KiB:
      // 1,048,576 bytes read gives progress 1024, on the same scale as setMax(contentLength /
      // 1024).
      byte[] buffer = new byte[5120];
      int i = 0;
      while (true)
      {
        int j = in.read(buffer);
        // read returns -1 at the end of the stream; a return of 0 also ends the loop.
        if (j <= 0)
          break;
        out.write(buffer, 0, j);
        i += j;
        if ((this.activity != null) && (!this.activity.isFinishing()))
          this.progressDialog.setProgress(i / 1024);
        if (this.stopped)
          break;
      }
      in.close();
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
      this.failed = true;
    }
    catch (Exception e)
    {
      this.failed = true;
    }
    finally
    {
      try
      {
        // Closing here releases the input stream on every path, including after an exception.
        in.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  final void showProgressDialog()
  {
    // Posting makes the Runnable run on the handler's thread rather than on the caller's.
    this.handler.post(new DownloadErrorRunnable(this));
  }

  final void startDownload(String url)
  {
    // Only a live activity gets a dialog, set non-cancelable with a key listener. The network work
    // always runs on a new thread so the caller is not blocked.
    if ((this.activity != null) && (!this.activity.isFinishing()))
    {
      this.progressDialog = new ProgressDialog(this.activity);
      this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      this.progressDialog.setIndeterminate(false);
      this.progressDialog.setMessage(this.activity.getResources().getString(R.string.DownloadProcessing));
      this.progressDialog.setCancelable(false);
      this.progressDialog.setOnKeyListener(new DownloadDialogKeyListener(this));
    }
    new Thread(new FileDownloadRunnable(this, url)).start();
  }

  public final void downloadFile(String url)
  {
    // Deletes any earlier alipay.apk so the new download never mixes with an old copy.
    File file = new File(this.activity.getFilesDir().getPath() + "/" + "alipay.apk");
    if (file.exists())
      file.delete();
    DefaultHttpClient client = new DefaultHttpClient();
    HttpGet get = new HttpGet(url);
    try
    {
      HttpResponse response = client.execute(get);
      if (response.getStatusLine().getStatusCode() != 200)
      {
        this.failed = true;
        return;
      }
      HttpEntity entity = response.getEntity();
      this.contentLength = entity.getContentLength();
      new StringBuilder("download file size ").append(this.contentLength).toString();
      // The length is cast to int for the dialog maximum; -1, meaning an unknown length, leaves
      // the maximum unset.
      int i = (int)this.contentLength;
      if ((this.activity != null) && (!this.activity.isFinishing()))
      {
        if (i != -1)
          this.progressDialog.setMax(i / 1024);
        this.handler.post(new ShowDownloadProgressTask(this));
      }
      InputStream in = entity.getContent();
      saveToFile(in);
      return;
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      this.failed = true;
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      this.failed = true;
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.failed = true;
    }
  }
}
