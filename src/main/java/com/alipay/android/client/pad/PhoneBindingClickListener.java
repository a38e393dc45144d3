package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.content.Intent;

final class PhoneBindingClickListener
  implements DialogInterface.OnClickListener
{
  private AlipayPhoneBinding binding;

  PhoneBindingClickListener(AlipayPhoneBinding paramAlipayPhoneBinding)
  {
    this.binding = paramAlipayPhoneBinding;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent(this.binding, AlipayPhoneBindingCheckcode.class);
    localIntent.putExtra("mobileNo", this.binding.mobileNoEdit.getText().toString());
    this.binding.startActivityForResult(localIntent, 1);
  }
}
