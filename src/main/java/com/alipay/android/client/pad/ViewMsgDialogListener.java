package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Deletes the message given by getSelectedId, then redraws.
 */
final class ViewMsgDialogListener implements OnClickListener {
	ViewMsgDialogListener(AlipayViewMsg view) {
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		view.deleteMsg(view.getSelectedId());
		view.refresh();
	}

	private AlipayViewMsg view;
}
