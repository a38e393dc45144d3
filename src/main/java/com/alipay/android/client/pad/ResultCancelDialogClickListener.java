/*
 * Dialog button handler that ends AlipayAgentSomeone.currentActivity with RESULT_CANCELED, so that
 * static must be set before the click.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.content.DialogInterface;

final class ResultCancelDialogClickListener implements
	DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
	AlipayAgentSomeone.currentActivity.setResult(Activity.RESULT_CANCELED);
	AlipayAgentSomeone.currentActivity.finish();
    }
}
