/*
 * Dialog button that sends an add-contact request with the account and name texts as JSON. It sets
 * payState to 6 first and then shows the pay_validate_name progress message.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * listener for the account verification button
 * 
 */
final class PayAccountSubmitListener implements
		DialogInterface.OnClickListener {

	private SubItemPayActivity activity;

	PayAccountSubmitListener(SubItemPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		JSONObject reqData = new JSONObject();
		try {
			reqData.put("account", activity.accountText.getText().toString());
			reqData.put("name", activity.userNameText.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		activity.payState = 6;
		activity.payManager.addContact(activity.handler, "",
				reqData);
		activity.showProgress(activity.getResources().getString(
				R.string.pay_validate_name));
	}
}
