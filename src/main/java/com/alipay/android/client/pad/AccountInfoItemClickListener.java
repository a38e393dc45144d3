/*
 * Maps taps on the account-settings list of an AccountInfoSet activity to the screen each row
 * opens, chosen by row position rather than by id. Every case either builds an Intent or leaves it
 * null, and one startActivity call at the end launches whatever was built. Rows 0 to 3 open a
 * screen, while any other position, or row 2 without a session, starts nothing.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class AccountInfoItemClickListener
  implements AdapterView.OnItemClickListener
{
  private AccountInfoSet accountInfoSet;

  AccountInfoItemClickListener(AccountInfoSet activity)
  {
    this.accountInfoSet = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Intent intent;
    switch (position)
    {
    case 0:
      // Only the login-password row registers the activity's messageHandler with
      // AlipayModifyPassword before launching; row 1 opens the same screen and differs only in the
      // Intent data string.
      AlipayModifyPassword.addHandler(this.accountInfoSet.messageHandler);
      intent = new Intent(this.accountInfoSet, AlipayModifyPassword.class);
      intent.setData(Uri.parse(this.accountInfoSet.getString(R.string.ModifyLoginPassword)));
      break;
    case 1:
      intent = new Intent(this.accountInfoSet, AlipayModifyPassword.class);
      intent.setData(Uri.parse(this.accountInfoSet.getString(R.string.ModifyPayPassword)));
      break;
    case 2:
      // With an empty session token this row shows an alert and leaves intent null, so no screen
      // is started.
      if (AppConfig.sessionToken.length() <= 0)
      {
        PadRequestManager.showAlertDialog(this.accountInfoSet, R.drawable.infoicon, this.accountInfoSet.getResources().getString(R.string.WarngingString), this.accountInfoSet.getResources().getString(R.string.NotBindPhoneNo), this.accountInfoSet.getResources().getString(R.string.Ensure), null, null, null);
        intent = null;
        break;
      }
      intent = new Intent(this.accountInfoSet, AlipayGetPaymentPassword.class);
      break;
    case 3:
      new InputValidator();
      intent = new Intent(this.accountInfoSet, AlipaySafePaySetting.class);
      // The extra tells AlipaySafePaySetting whether InputValidator found the safe-pay component
      // installed on this device.
      if (InputValidator.isSafePayInstalled(this.accountInfoSet))
        intent.putExtra("installSafePay", true);
      else
        intent.putExtra("installSafePay", false);
      break;
    default:
      intent = null;
      break;
    }
    if (intent != null)
      this.accountInfoSet.startActivity(intent);
  }
}
