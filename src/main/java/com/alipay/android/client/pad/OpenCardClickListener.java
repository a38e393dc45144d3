/*
 * On click, starts SubItemCardActivity from the AlipayAccountManage activity held since
 * construction, leaving that activity in place beneath it.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.view.View;

final class OpenCardClickListener
  implements View.OnClickListener
{
  private AlipayAccountManage manager;

  OpenCardClickListener(AlipayAccountManage manager)
  {
    this.manager = manager;
  }

  public final void onClick(View view)
  {
    AlipayAccountManage accountManage = this.manager;
    Intent intent = new Intent(accountManage, SubItemCardActivity.class);
    accountManage.startActivity(intent);
  }
}
