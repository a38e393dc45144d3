package com.alipay.android.client.pad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class AccountInfoItemClickListener
  implements AdapterView.OnItemClickListener
{
  private AccountInfoSet accountInfoSet;

  AccountInfoItemClickListener(AccountInfoSet paramAccountInfoSet)
  {
    this.accountInfoSet = paramAccountInfoSet;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Intent localIntent;
    switch (paramInt)
    {
    case 0:
      AlipayModifyPassword.addHandler(this.accountInfoSet.messageHandler);
      localIntent = new Intent(this.accountInfoSet, AlipayModifyPassword.class);
      localIntent.setData(Uri.parse(this.accountInfoSet.getString(R.string.ModifyLoginPassword)));
      break;
    case 1:
      localIntent = new Intent(this.accountInfoSet, AlipayModifyPassword.class);
      localIntent.setData(Uri.parse(this.accountInfoSet.getString(R.string.ModifyPayPassword)));
      break;
    case 2:
      if (AppConfig.sessionToken.length() <= 0)
      {
        PadRequestManager.showAlertDialog(this.accountInfoSet, R.drawable.infoicon, this.accountInfoSet.getResources().getString(R.string.WarngingString), this.accountInfoSet.getResources().getString(R.string.NotBindPhoneNo), this.accountInfoSet.getResources().getString(R.string.Ensure), null, null, null);
        localIntent = null;
        break;
      }
      localIntent = new Intent(this.accountInfoSet, AlipayGetPaymentPassword.class);
      break;
    case 3:
      new InputValidator();
      localIntent = new Intent(this.accountInfoSet, AlipaySafePaySetting.class);
      if (InputValidator.isSafePayInstalled(this.accountInfoSet))
        localIntent.putExtra("installSafePay", true);
      else
        localIntent.putExtra("installSafePay", false);
      break;
    default:
      localIntent = null;
      break;
    }
    if (localIntent != null)
      this.accountInfoSet.startActivity(localIntent);
  }
}
