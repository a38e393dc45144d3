/*
 * Long-press listener that stores the pressed row position in activity.selectedPosition.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

final class MsgItemLongClickListener implements OnItemLongClickListener {
	MsgItemLongClickListener(AlipayMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		activity.selectedPosition = position;
		// Returning false leaves the long click unconsumed, so other long-click handling, such as
		// a context menu, can still run.
		return false;
	}

	private AlipayMsgActivity activity;
}
