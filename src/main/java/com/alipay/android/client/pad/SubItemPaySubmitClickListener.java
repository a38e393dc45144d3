/*
 * Dialog button handler that sends the paying account and payee name as a JSON request through
 * payManager, with replies going to messageHandler, and then shows a loading progress.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

final class SubItemPaySubmitClickListener implements DialogInterface.OnClickListener {
    private SubItemPayActivity activity;

    SubItemPaySubmitClickListener(SubItemPayActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	JSONObject json = new JSONObject();

	try {
	    json.put("account", activity.payingAccountText.getText().toString());
	    json.put("name", activity.payeeNameText.getText().toString());
	} catch (JSONException exoe) {
	    exoe.printStackTrace();
	}
	// The state is set before sending, so it is already 6 for any reply handling.
	activity.payState = 6;
	activity.payManager.sendRequest(activity.messageHandler, "", json);
	activity.showProgress(activity.getResources().getString(R.string.AddLoading));
    }

}
