package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Deletes the open message, then returns to the list.
 */
final class ViewMsgConfirmListener implements OnClickListener {
	private AlipayViewMsg view;

	ViewMsgConfirmListener(AlipayViewMsg view) {
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// msgId is read before backToList runs.
		view.deleteMsg(view.msgId);
		view.backToList();
		view.refresh();
	}
}
