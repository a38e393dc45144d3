/*
 * Does nothing on click; the dialog still closes because AlertDialog buttons dismiss it
 * themselves.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class NoOpClickListener
  implements DialogInterface.OnClickListener
{
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
