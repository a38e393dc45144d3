/*
 * On click, starts phone binding for the AlipayAccountManage held in its static current field.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class BindClickListener
  implements View.OnClickListener
{
  public final void onClick(View view)
  {
    AlipayPhoneBinding.startBinding(AlipayAccountManage.current);
  }
}
