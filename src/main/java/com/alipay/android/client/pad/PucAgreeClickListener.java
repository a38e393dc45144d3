/*
 * Handles the agree-and-pay button. It hides the keyboard for both inputs, then passes the
 * selected pay item's URL to access$400 if the agreement box is checked, and otherwise shows a
 * warning dialog.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class PucAgreeClickListener
  implements View.OnClickListener
{
  private SubItemPucPayActivity activity;

  PucAgreeClickListener(SubItemPucPayActivity paramSubItemPucPayActivity)
  {
    this.activity = paramSubItemPucPayActivity;
  }

  public final void onClick(View paramView)
  {
    StreamUtil.hideKeyboard(this.activity, this.activity.inputEdit);
    StreamUtil.hideKeyboard(this.activity, this.activity.confirmEdit);
    if (this.activity.agreeCheckBox.isChecked())
    {
      // With no pucInfo or no payItems, the click does nothing beyond hiding the keyboard.
      if ((this.activity.pucInfo == null) || (this.activity.pucInfo.payItems == null))
        return;
      // Mode 1 uses the item's altUrl and any other mode uses its payUrl. In either case,
      // selectedIndex must index into payItems.
      if (this.activity.selectedMode == 1)
      {
        SubItemPucPayActivity.access$400(this.activity, this.activity.pucInfo.payItems[this.activity.selectedIndex].altUrl);
        return;
      }
      SubItemPucPayActivity.access$400(this.activity, this.activity.pucInfo.payItems[this.activity.selectedIndex].payUrl);
      return;
    }
    PadRequestManager.showAlertDialog(this.activity, R.drawable.infoicon, this.activity.getResources().getString(R.string.WarngingString), this.activity.getResources().getString(R.string.AgreeServiceOk), this.activity.getResources().getString(R.string.Ensure), null, null, null);
  }
}
