package com.alipay.android.client.pad;

import android.view.View;

final class ModifyPasswordClickListener
  implements View.OnClickListener
{
  private AlipayModifyPassword modifyPassword;

  ModifyPasswordClickListener(AlipayModifyPassword modifyPassword)
  {
    this.modifyPassword = modifyPassword;
  }

  public final void onClick(View view)
  {
    this.modifyPassword.password = this.modifyPassword.passwordInput.getText().toString();
    this.modifyPassword.newPassword = this.modifyPassword.confirmInput.getText().toString();
    // Both strings must pass checkPassword before startModify runs. The && short-circuits, so the
    // second check is skipped once the first fails.
    if ((AlipayModifyPassword.checkPassword(this.modifyPassword, this.modifyPassword.password)) && (AlipayModifyPassword.checkPassword(this.modifyPassword, this.modifyPassword.newPassword)))
      AlipayModifyPassword.startModify(this.modifyPassword);
  }
}
