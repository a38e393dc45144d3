/*
 * Intercepts keys on the download progress dialog. A back-key press opens a confirmation whose Yes
 * button runs CancelClickListener2 and whose No button does nothing.
 */
package com.alipay.android.client.pad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener
  implements DialogInterface.OnKeyListener
{
  private ApkUpdater updater;

  BackKeyListener(ApkUpdater updater)
  {
    this.updater = updater;
  }

  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    boolean result;
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
    {
      ApkUpdater apkUpdater = this.updater;
      // The confirmation is only built while the activity is alive, and any failure while building
      // or showing it is ignored.
      if ((apkUpdater.activity != null) && (!apkUpdater.activity.isFinishing()))
      {
        try
        {
          AlertDialog.Builder builder = new AlertDialog.Builder(apkUpdater.activity);
          String message = apkUpdater.activity.getResources().getString(R.string.CancelDownload);
          builder.setMessage(message);
          CancelClickListener2 cancelClickListener = new CancelClickListener2(apkUpdater);
          builder.setPositiveButton(R.string.Yes, cancelClickListener);
          String negativeText = apkUpdater.activity.getResources().getString(R.string.No);
          NoOpNegativeClickListener noOpNegativeClickListener = new NoOpNegativeClickListener();
          builder.setNegativeButton(negativeText, noOpNegativeClickListener);
          builder.show();
        }
        catch (Exception e)
        {
        }
      }
      // The back press is reported as not handled; the progress dialog was made non-cancelable, so
      // it stays open.
      result = false;
    }
    else
    {
      // Every other key event, including the back key's release, is consumed and has no effect.
      result = true;
    }
    return result;
  }
}
