/*
 * Shows or masks both password fields of the modify-password screen as the check box changes. When
 * checked, both fields show plain text. When unchecked, each field gets its own new
 * PasswordTransformationMethod.
 */
package com.alipay.android.client.pad;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class ModifyPasswordCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  private AlipayModifyPassword modifyPassword;

  ModifyPasswordCheckListener(AlipayModifyPassword activity)
  {
    this.modifyPassword = activity;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      StreamUtil.setTransformationMethod(this.modifyPassword.passwordInput, null);
      StreamUtil.setTransformationMethod(this.modifyPassword.confirmInput, null);
      // Returning here keeps the checked branch from falling through and masking the fields again.
      return;
    }
    StreamUtil.setTransformationMethod(this.modifyPassword.passwordInput, new PasswordTransformationMethod());
    StreamUtil.setTransformationMethod(this.modifyPassword.confirmInput, new PasswordTransformationMethod());
  }
}
