package com.alipay.android.client.pad;

import android.view.View;

final class ModifyPasswordClickListener
  implements View.OnClickListener
{
  private AlipayModifyPassword modifyPassword;

  ModifyPasswordClickListener(AlipayModifyPassword paramAlipayModifyPassword)
  {
    this.modifyPassword = paramAlipayModifyPassword;
  }

  public final void onClick(View paramView)
  {
    this.modifyPassword.newPassword = this.modifyPassword.currentPasswordEdit.getText().toString();
    this.modifyPassword.currentPassword = this.modifyPassword.newPasswordEdit.getText().toString();
    // Both strings must pass access$700 before access$1200 runs. The && short-circuits, so the
    // second check is skipped once the first fails.
    if ((AlipayModifyPassword.access$700(this.modifyPassword, this.modifyPassword.newPassword)) && (AlipayModifyPassword.access$700(this.modifyPassword, this.modifyPassword.currentPassword)))
      AlipayModifyPassword.access$1200(this.modifyPassword);
  }
}
