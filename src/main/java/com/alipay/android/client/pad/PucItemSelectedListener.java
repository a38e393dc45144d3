/*
 * Stores the selected list position as the activity's selectedMode and passes it to access$1200.
 * Clearing the selection changes nothing.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

final class PucItemSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  private SubItemPucPayActivity activity;

  PucItemSelectedListener(SubItemPucPayActivity paramSubItemPucPayActivity)
  {
    this.activity = paramSubItemPucPayActivity;
  }

  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // PucAgreeClickListener reads this value and picks altUrl when it is 1.
    this.activity.selectedMode = paramInt;
    SubItemPucPayActivity.access$1200(this.activity, paramInt);
  }

  public final void onNothingSelected(AdapterView paramAdapterView)
  {
  }
}
