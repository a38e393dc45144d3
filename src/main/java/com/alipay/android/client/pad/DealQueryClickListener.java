/*
 * Handles a click on the deal query view by calling access$1300 and then fetchPending, unless
 * requestState is -5.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class DealQueryClickListener
  implements View.OnClickListener
{
  private SubItemDealQueryActivity dealQueryActivity;

  DealQueryClickListener(SubItemDealQueryActivity paramSubItemDealQueryActivity)
  {
    this.dealQueryActivity = paramSubItemDealQueryActivity;
  }

  public final void onClick(View paramView)
  {
    // While requestState equals -5, a click does nothing at all.
    if (this.dealQueryActivity.requestState != -5)
    {
      SubItemDealQueryActivity.access$1300(this.dealQueryActivity);
      this.dealQueryActivity.fetchPending();
    }
  }
}
