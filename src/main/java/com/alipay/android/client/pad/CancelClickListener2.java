/*
 * Confirms a download cancel. It sets the updater's cancelled flag, which the copy loop checks
 * after each chunk, and closes the progress dialog while the activity is alive.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class CancelClickListener2
  implements DialogInterface.OnClickListener
{
  private ApkUpdater updater;

  CancelClickListener2(ApkUpdater updater)
  {
    this.updater = updater;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    this.updater.cancelled = true;
    if ((this.updater.activity != null) && (!this.updater.activity.isFinishing()))
      this.updater.progressDialog.dismiss();
  }
}
