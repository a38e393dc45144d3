/*
 * Click listener for the remember-password box of AlipayGphoneLogin; when the box is checked after
 * the click, it shows an info alert with a single Ensure button, using the Taobao hint text for
 * Taobao logins and the general hint otherwise.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * Shows the password hint dialog when "remember password" is checked.
 */
final class PasswordHintClickListener implements View.OnClickListener {
    private AlipayGphoneLogin login;

    PasswordHintClickListener(AlipayGphoneLogin login) {
	this.login = login;
    }

    @Override
    public void onClick(View v) {
	// Unchecking the box shows nothing.
	if (login.rememberPasswordBox.isChecked()) {
	    if (login.isTaobaoLogin) {
		PadRequestManager.showAlertDialog(login, R.drawable.infoicon, login
			.getResources().getString(R.string.PWD_HINT), login
			.getResources().getString(R.string.PWD_HINT_INFO_TAOBAO),
			login.getResources().getString(R.string.Ensure), null,
			null, null);
	    } else {
		PadRequestManager.showAlertDialog(login, R.drawable.infoicon, login
			.getResources().getString(R.string.PWD_HINT), login
			.getResources().getString(R.string.PWD_HINT_INFO),
			login.getResources().getString(R.string.Ensure), null,
			null, null);
	    }
	}
    }

}
