/*
 * Deletes the checked messages: walks view.selectedMsgs, deletes the message file of each enabled
 * entry by its count value, then clears the selection, redraws the list and toasts the number
 * deleted.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

final class DeleteSelectedMsgListener implements OnClickListener {
	private AlipayViewMsg view;

	DeleteSelectedMsgListener(AlipayViewMsg view) {
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int deleteCount = 0;
		// Only enabled entries are deleted; with three entries of which two are enabled, two files
		// go and the toast shows 2.
		for (int i = 0; i < view.selectedMsgs.size(); i++) {
			FlagHolder item = (FlagHolder) view.selectedMsgs.get(i);
			if (item.enabled) {
				AlipayViewMsg.deleteMsgFile(view, item.count);
				deleteCount++;
				item.enabled = false;
			}
		}

		view.selectedMsgs.clear();
		view.refreshList();
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(view, new StringBuilder().append(deleteCount).append("条系统消息被删除").toString(),
				0).show();
	}
}
