/*
 * Handles the authorization reply for AuthoActivity. An accepted reply ends the activity with OK
 * or CANCELED according to the user's choice and returns its launching intent.
 */
package com.alipay.android.client.pad.webapp;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

final class AuthoMessageHandler extends Handler {
	private AuthoActivity activity = null;

	AuthoMessageHandler(AuthoActivity aty) {
		super();
		this.activity = aty;
	}

	public final void handleMessage(Message msg) {

		if (activity.authHelper.checkResponse(msg)) {

			if (activity.confirmed) {
				activity.setResult(Activity.RESULT_OK, activity.getIntent());
			} else {
				activity.setResult(Activity.RESULT_CANCELED, activity.getIntent());
			}
			activity.finish();
		}
		// The progress dialog is dismissed for every reply, accepted or not, and set to null so
		// showLoading can create a new one.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
		}

		super.handleMessage(msg);
	}
}
