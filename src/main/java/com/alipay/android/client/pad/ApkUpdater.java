/*
 * Downloads an APK over HTTP into the app's files directory while showing a horizontal progress
 * dialog counted in kilobytes. startDownload must be called first, from the activity's thread, to
 * build the dialog; it then runs DownloadTask on a new thread. DownloadTask calls downloadFile and
 * afterwards reads the shared fields cancelled, failed, apkPath and contentLength to decide what
 * to do. UI work from the worker thread is posted through the Handler, and the back-key
 * confirmation sets cancelled, which the copy loop polls.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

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

import com.alipay.android.client.pad.apad.TradeRecordManager;

public final class ApkUpdater
{
  String apkPath;
  /**
   * Set by CancelClickListener2 or DownloadTask; writeStream stops after the chunk in progress
   * once it is true.
   */
  boolean cancelled = false;
  /**
   * Entity length in bytes as reported by the server, -1 when unknown; DownloadTask compares the
   * file size with it.
   */
  long contentLength;
  boolean failed = false;
  /**
   * Bound to the looper of the thread that constructs this object, so posted tasks run there and
   * not on the download thread.
   */
  private Handler handler = new Handler();
  ProgressDialog progressDialog;
  Activity activity;

  ApkUpdater(Activity activity)
  {
    TradeRecordManager.getInstance();
    this.activity = activity;
  }

  private void writeStream(InputStream input)
  {
    try
    {
      int total = 0;
      // Private mode: the world-readable mode is refused since API 24; DownloadTask runs chmod 644 before the install.
      FileOutputStream output = this.activity.openFileOutput("update.apk", 0);
      // The path is stored under the "check" setting before any bytes are copied, so it is
      // recorded even when the copy then fails.
      this.apkPath = this.activity.getFilesDir().getPath() + "/update.apk";
      String path = this.apkPath;
      new SettingsStore(this.activity).putSetting("check", path);
      byte[] buffer = new byte[5120];
      while (true)
      {
        int read = input.read(buffer);
        // End of stream (-1) ends the copy, and so does a read of 0.
        if (read <= 0)
          break;
        output.write(buffer, 0, read);
        total += read;
        if ((this.activity != null) && (!this.activity.isFinishing()))
          this.progressDialog.setProgress(total / 1024);
        if (this.cancelled)
          break;
      }
      input.close();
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
        input.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  final void showErrorDialog()
  {
    this.handler.post(new ErrorDialogTask(this));
  }

  final void startDownload(String url)
  {
    // The dialog is only built while the activity is alive; otherwise progressDialog stays null.
    if ((this.activity != null) && (!this.activity.isFinishing()))
    {
      this.progressDialog = new ProgressDialog(this.activity);
      this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      this.progressDialog.setIndeterminate(false);
      String message = this.activity.getResources().getString(R.string.DownloadProcessing);
      this.progressDialog.setMessage(message);
      this.progressDialog.setCancelable(false);
      BackKeyListener backKeyListener = new BackKeyListener(this);
      this.progressDialog.setOnKeyListener(backKeyListener);
    }
    new Thread(new DownloadTask(this, url)).start();
  }

  public final void downloadFile(String url)
  {
    // Removes any earlier download first so a stale file is not taken for this one.
    File oldFile = new File(this.activity.getFilesDir().getPath() + "/update.apk");
    if (oldFile.exists())
      oldFile.delete();
    DefaultHttpClient client = new DefaultHttpClient();
    HttpGet request = new HttpGet(url);
    try
    {
      HttpResponse response = client.execute(request);
      // Any status other than 200 only marks the download failed; no file is written and apkPath
      // is not set.
      if (response.getStatusLine().getStatusCode() != 200)
      {
        this.failed = true;
      }
      else
      {
        HttpEntity entity = response.getEntity();
        this.contentLength = entity.getContentLength();
        new StringBuilder("download file size ").append(this.contentLength);
        int length = (int) this.contentLength;
        if ((this.activity != null) && (!this.activity.isFinishing()))
        {
          // With a known size the bar maximum is in kilobytes, e.g. 2,560,000 bytes gives 2500; an
          // unknown size (-1) leaves the maximum unchanged.
          if (length != -1)
            this.progressDialog.setMax(length / 1024);
          // The dialog is shown through the handler because this code runs on the download thread.
          this.handler.post(new ShowProgressTask(this));
        }
        // Every exception here is caught and only recorded in failed, so callers learn of errors
        // only through that flag.
        writeStream(entity.getContent());
      }
    }
    catch (ClientProtocolException e)
    {
      e.printStackTrace();
      this.failed = true;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      this.failed = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.failed = true;
    }
  }
}
