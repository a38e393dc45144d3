/*
 * Dialog click listener bound to one AlipayViewMsg. The id is read at click time, so the selection
 * when the button is pressed decides which file is deleted.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Deletes the message given by getSelectedMsgId, then redraws.
 */
final class ViewMsgDialogListener implements OnClickListener {
	ViewMsgDialogListener(AlipayViewMsg view) {
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		AlipayViewMsg.deleteMsgFile(view, view.getSelectedMsgId());
		view.refreshList();
	}

	private AlipayViewMsg view;
}
