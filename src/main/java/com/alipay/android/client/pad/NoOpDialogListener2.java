/*
 * Dialog click listener with an empty body; a click runs no code of its own.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class NoOpDialogListener2 implements OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
