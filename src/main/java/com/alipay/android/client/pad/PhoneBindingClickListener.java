/*
 * Dialog button listener for AlipayPhoneBinding that ignores which button was pressed. It opens
 * AlipayPhoneBindingCheckcode with the number currently typed in mobileNoEdit as the "mobileNo"
 * extra.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.content.Intent;

final class PhoneBindingClickListener
  implements DialogInterface.OnClickListener
{
  private AlipayPhoneBinding binding;

  PhoneBindingClickListener(AlipayPhoneBinding phoneBinding)
  {
    this.binding = phoneBinding;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent(this.binding, AlipayPhoneBindingCheckcode.class);
    intent.putExtra("mobileNo", this.binding.mobileNoEdit.getText().toString());
    // Request code 1 comes back with the result to AlipayPhoneBinding.
    this.binding.startActivityForResult(intent, 1);
  }
}
