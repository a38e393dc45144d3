/*
 * Dialog click listener that deletes all messages of the view and then redraws its list.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ViewMsgDeleteListener implements OnClickListener {
	private AlipayViewMsg view;

	ViewMsgDeleteListener(AlipayViewMsg view) {
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		AlipayViewMsg.deleteAllMsgs(view);
		view.refreshList();
	}
}
