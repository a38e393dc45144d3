/*
 * Forwards a click on its view to AlipayAgentAnylink.submit for the activity given at
 * construction.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class ActionClickListener
  implements View.OnClickListener
{
  private AlipayAgentAnylink activity;

  ActionClickListener(AlipayAgentAnylink activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    AlipayAgentAnylink.submit(this.activity);
  }
}
