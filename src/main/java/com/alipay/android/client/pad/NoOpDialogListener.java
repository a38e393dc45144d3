/*
 * Dialog click handler whose onClick does nothing, whatever the dialog or button.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
