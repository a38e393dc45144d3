/*
 * Dialog button listener whose onClick is empty, so a click does nothing extra.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class DismissDialogListener implements
		DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
