/*
 * Closes the modify-password screen when its dialog is clicked. If dataString equals the
 * ModifyLoginPassword string, it first starts the login activity and sends message 8 to each
 * handler in the shared handlers list.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;

final class ModifyPasswordDialogListener
  implements DialogInterface.OnClickListener
{
  private AlipayModifyPassword modifyPassword;

  ModifyPasswordDialogListener(AlipayModifyPassword activity)
  {
    this.modifyPassword = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.modifyPassword.dataString.equals(this.modifyPassword.getResources().getString(R.string.ModifyLoginPassword)))
    {
      this.modifyPassword.startActivity(new Intent(this.modifyPassword, AlipayGphoneLogin.class));
      Iterator iterator = ((ArrayList)AlipayModifyPassword.handlers).iterator();
      while (iterator.hasNext())
        ((Handler)iterator.next()).sendEmptyMessage(8);
    }
    // finish runs on both paths, whichever dialog button was pressed.
    this.modifyPassword.finish();
  }
}
