/*
 * Keeps the pay button enabled only while the agreement check box is checked, copying each
 * checked-state change onto the activity's payButton.
 */
package com.alipay.android.client.pad;

import android.widget.CompoundButton;

final class AgreeCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  private SubItemPucPayActivity activity;

  AgreeCheckListener(SubItemPucPayActivity paramSubItemPucPayActivity)
  {
    this.activity = paramSubItemPucPayActivity;
  }

  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    this.activity.payButton.setEnabled(paramBoolean);
  }
}
