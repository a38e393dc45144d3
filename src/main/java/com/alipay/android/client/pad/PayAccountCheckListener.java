/*
 * Checkbox handler for the SMS option. Checking it shows smsLayout and, unless the payee came from
 * a contact, checks payeeInput with InputValidator.checkAccount. Unchecking clears smsMobileInput
 * and hides the layout.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.CompoundButton;

/**
 * checkbox listener that shows the sms layout and checks the payee account
 * 
 */
final class PayAccountCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	private SubItemPayActivity activity;

	PayAccountCheckListener(SubItemPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.smsLayout.setVisibility(View.VISIBLE);
			if (!activity.fromContact) {
				String strAccount = activity.payeeInput.getText().toString();
				int type = InputValidator
						.checkAccount(strAccount);
				// Any code other than -1 sets payState to -5. A -2 shows the email alert, -4 shows
				// nothing, and any other code shows a generic message that includes the code.
				if (type != -1) {
					String errorMessage = "";
					if (type == -2) {
						errorMessage = activity.getResources().getString(
								R.string.getmoney_email_alert);
					} else if (type != -4) {
						errorMessage = "UNKNOWN_ERROR TYPE = " + type;
					}
					if (!errorMessage.equals("")) {
						PadRequestManager.showAlertDialog(activity,
								R.drawable.ic_dialog_alert, activity
										.getResources().getString(
												R.string.warm_prompt),
								errorMessage, activity.getResources()
										.getString(R.string.ok), null, null,
								null);
					}
					activity.payState = -5;
				} else if (StreamUtil.checkPhoneNumber(strAccount) == -1) {
					activity.smsMobileInput.setText(strAccount);
				}
			}
		} else {
			activity.smsMobileInput.setText("");
			activity.smsLayout.setVisibility(View.GONE);
		}
	}
}
