/*
 * Dialog button handler with an empty body, so pressing the button only lets the dialog close by
 * default.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * 弹框按钮的监听操作，什么都不做
 *
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
