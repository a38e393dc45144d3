/*
 * Dialog list listener that copies the chosen contact entry into the phone field and closes the
 * dialog.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class PhoneNumberPickListener implements OnClickListener {
	private SubItemPhoneInputActivity activity;

	PhoneNumberPickListener(SubItemPhoneInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is used directly as an index into contactNames, so it must be a valid index of
		// that array.
		activity.phoneInput.setText(activity.contactNames[which]);
		activity.phoneInput.setSelection(activity.contactNames[which].length()); // 设置光标在文字末端
		dialog.dismiss();
	}
}
