/*
 * Whichever dialog button is pressed, finishes the held SubItemGetMoney3Activity; the which
 * argument is not read.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * dialog listener that closes the getmoney activity
 * 
 */
final class GetMoney3FinishListener implements DialogInterface.OnClickListener {
	private SubItemGetMoney3Activity activity;

	GetMoney3FinishListener(SubItemGetMoney3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
