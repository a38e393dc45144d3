/*
 * Forwards a click on any button of a deal query dialog to the activity's access$800, so every
 * button in that dialog has the same effect.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class DealQueryDialogListener
  implements DialogInterface.OnClickListener
{
  private SubItemDealQueryActivity dealQueryActivity;

  DealQueryDialogListener(SubItemDealQueryActivity paramSubItemDealQueryActivity)
  {
    this.dealQueryActivity = paramSubItemDealQueryActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    SubItemDealQueryActivity.access$800(this.dealQueryActivity);
  }
}
