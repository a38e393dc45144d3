/*
 * List-dialog handler that copies the chosen entry of contactNumbers into smsMobileInput and
 * closes the dialog; position must index into that array.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * dialog click listener
 * 
 */
final class PayChoiceListener implements DialogInterface.OnClickListener {
	private SubItemPayActivity activity;

	PayChoiceListener(SubItemPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int position) {
		activity.smsMobileInput.setText(activity.contactNumbers[position]);
		arg0.dismiss();
	}
}
