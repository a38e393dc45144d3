package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Deletes the open message, then opens the next one or returns to the list.
 */
final class ViewMsgConfirmListener implements OnClickListener {
	private AlipayViewMsg view;

	ViewMsgConfirmListener(AlipayViewMsg view) {
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// currentMsgId is read before showNextOrList runs.
		AlipayViewMsg.deleteMsgFile(view, view.currentMsgId);
		AlipayViewMsg.showNextOrList(view);
		view.refreshList();
	}
}
