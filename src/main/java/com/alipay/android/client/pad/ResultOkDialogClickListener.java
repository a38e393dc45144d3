/*
 * Dialog button handler that finishes AlipayAgentSomeone.currentActivity with RESULT_OK; setResult
 * comes first so the caller receives it.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.DialogInterface;

final class ResultOkDialogClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlipayAgentSomeone.currentActivity.setResult(Activity.RESULT_OK);
		AlipayAgentSomeone.currentActivity.finish();
	}
}
