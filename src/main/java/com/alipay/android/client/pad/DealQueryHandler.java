/*
 * Routes messages for the deal query activity on the handler's thread. Every code except 438 first
 * goes to access$200, then codes 62 to 65 and 438 each call their own activity method. The
 * progress indicator is dismissed afterwards unless the code was 63 or 438.
 */
package com.alipay.android.client.pad;

import android.os.Handler;
import android.os.Message;

final class DealQueryHandler extends Handler
{
  private SubItemDealQueryActivity dealQueryActivity;

  DealQueryHandler(SubItemDealQueryActivity paramSubItemDealQueryActivity)
  {
    this.dealQueryActivity = paramSubItemDealQueryActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    // Records whether progress should be dismissed at the end; only the 63 and 438 cases clear it.
    boolean bool = true;
    if (paramMessage.what != 438)
      SubItemDealQueryActivity.access$200(this.dealQueryActivity, paramMessage);
    switch (paramMessage.what)
    {
    case 62:
      SubItemDealQueryActivity.access$000(this.dealQueryActivity);
      break;
    case 63:
      SubItemDealQueryActivity.access$400(this.dealQueryActivity);
      bool = false;
      break;
    case 64:
      SubItemDealQueryActivity.access$500(this.dealQueryActivity, paramMessage);
      break;
    case 65:
      SubItemDealQueryActivity.access$700(this.dealQueryActivity, paramMessage);
      break;
    case 438:
      SubItemDealQueryActivity.access$900(this.dealQueryActivity, paramMessage);
      bool = false;
      break;
    default:
      break;
    }
    // Unknown codes skip the switch but still reach the base handler and dismiss progress.
    super.handleMessage(paramMessage);
    if (bool)
      this.dealQueryActivity.dismissProgress();
  }
}
