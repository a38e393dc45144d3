/*
 * Dialog cancel handler that calls touchClient on the PadRequestManager given at construction each
 * time the dialog is cancelled.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * Dialog的关闭事件
 * 
 */
final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
	private PadRequestManager dialogUtil;

	DismissOnCancelListener(PadRequestManager dialogUtil) {
		super();
		this.dialogUtil = dialogUtil;
	}

	public final void onCancel(DialogInterface dialog) {
		dialogUtil.touchClient();
	}
}
