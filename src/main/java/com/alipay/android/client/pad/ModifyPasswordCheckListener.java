package com.alipay.android.client.pad;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class ModifyPasswordCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  private AlipayModifyPassword modifyPassword;

  ModifyPasswordCheckListener(AlipayModifyPassword paramAlipayModifyPassword)
  {
    this.modifyPassword = paramAlipayModifyPassword;
  }

  /**
   * Checked clears the transformation on both fields so they show plain text. Unchecked puts a new
   * PasswordTransformationMethod on each field.
   */
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      StreamUtil.setTransformationMethod(this.modifyPassword.passwordInput, null);
      StreamUtil.setTransformationMethod(this.modifyPassword.confirmInput, null);
      return;
    }
    StreamUtil.setTransformationMethod(this.modifyPassword.passwordInput, new PasswordTransformationMethod());
    StreamUtil.setTransformationMethod(this.modifyPassword.confirmInput, new PasswordTransformationMethod());
  }
}
