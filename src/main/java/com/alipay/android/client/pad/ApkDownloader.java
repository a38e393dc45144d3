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
  boolean failed = false;
  private Handler handler = new Handler();
  ProgressDialog progressDialog;
  boolean stopped = false;

  ApkDownloader(Activity paramActivity)
  {
    TradeHelper.getInstance();
    this.activity = paramActivity;
  }

  static void dismissProgress(ApkDownloader paramApkDownloader)
  {
    if ((paramApkDownloader.activity != null) && (!paramApkDownloader.activity.isFinishing()))
      paramApkDownloader.progressDialog.dismiss();
  }

  // Once the whole package is on disk, makes it readable and opens the installer.
  static void installPackage(ApkDownloader paramApkDownloader, File paramFile)
  {
    paramApkDownloader.progressDialog.dismiss();
    if (paramFile.length() >= paramApkDownloader.contentLength)
    {
      try
      {
        String str = "chmod 644 " + paramFile.getPath();
        Runtime.getRuntime().exec(str);
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
      Intent localIntent = new Intent();
      localIntent.addFlags(268435456);
      localIntent.setAction("android.intent.action.VIEW");
      localIntent.setDataAndType(Uri.fromFile(paramFile), "application/vnd.android.package-archive");
      paramApkDownloader.activity.startActivity(localIntent);
    }
  }

  private void saveToFile(InputStream paramInputStream)
  {
    try
    {
      // Private mode: the world-readable mode is refused since API 24; installPackage runs chmod 644 before the install.
      FileOutputStream localFileOutputStream = this.activity.openFileOutput("alipay.apk", 0);
      this.apkPath = (this.activity.getFilesDir().getPath() + "/" + "alipay.apk");
      String str = this.apkPath;
      new SettingsStore(this.activity).putSetting("check", str);
      new StringBuilder("save as ").append(str).toString();
      byte[] arrayOfByte = new byte[5120];
      int i = 0;
      while (true)
      {
        int j = paramInputStream.read(arrayOfByte);
        if (j <= 0)
          break;
        localFileOutputStream.write(arrayOfByte, 0, j);
        i += j;
        if ((this.activity != null) && (!this.activity.isFinishing()))
          this.progressDialog.setProgress(i / 1024);
        if (this.stopped)
          break;
      }
      paramInputStream.close();
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
      this.failed = true;
    }
    catch (Exception localException)
    {
      this.failed = true;
    }
    finally
    {
      try
      {
        paramInputStream.close();
      }
      catch (IOException localIOException)
      {
      }
    }
  }

  final void showProgressDialog()
  {
    this.handler.post(new DownloadErrorRunnable(this));
  }

  final void startDownload(String paramString)
  {
    if ((this.activity != null) && (!this.activity.isFinishing()))
    {
      this.progressDialog = new ProgressDialog(this.activity);
      this.progressDialog.setProgressStyle(1);
      this.progressDialog.setIndeterminate(false);
      this.progressDialog.setMessage(this.activity.getResources().getString(R.string.DownloadProcessing));
      this.progressDialog.setCancelable(false);
      this.progressDialog.setOnKeyListener(new DownloadDialogKeyListener(this));
    }
    new Thread(new FileDownloadRunnable(this, paramString)).start();
  }

  public final void downloadFile(String paramString)
  {
    File localFile = new File(this.activity.getFilesDir().getPath() + "/" + "alipay.apk");
    if (localFile.exists())
      localFile.delete();
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    HttpGet localHttpGet = new HttpGet(paramString);
    try
    {
      HttpResponse localHttpResponse = localDefaultHttpClient.execute(localHttpGet);
      if (localHttpResponse.getStatusLine().getStatusCode() != 200)
      {
        this.failed = true;
        return;
      }
      HttpEntity localHttpEntity = localHttpResponse.getEntity();
      this.contentLength = localHttpEntity.getContentLength();
      new StringBuilder("download file size ").append(this.contentLength).toString();
      int i = (int)this.contentLength;
      if ((this.activity != null) && (!this.activity.isFinishing()))
      {
        if (i != -1)
          this.progressDialog.setMax(i / 1024);
        this.handler.post(new ShowDownloadProgressTask(this));
      }
      InputStream localInputStream = localHttpEntity.getContent();
      saveToFile(localInputStream);
      return;
    }
    catch (ClientProtocolException localClientProtocolException)
    {
      localClientProtocolException.printStackTrace();
      this.failed = true;
      return;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      this.failed = true;
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      this.failed = true;
    }
  }
}
