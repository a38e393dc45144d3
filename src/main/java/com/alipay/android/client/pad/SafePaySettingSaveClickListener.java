/*
 * Dialog button handler that submits the setting's current input text together with its mode, both
 * read at the moment the button is clicked.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class SafePaySettingSaveClickListener implements
	DialogInterface.OnClickListener {
    private AlipaySafePaySetting setting;

    SafePaySettingSaveClickListener(AlipaySafePaySetting setting) {
	this.setting = setting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	setting.doSubmit(setting.inputField.getText().toString(), setting.mode);
    }

}
