/*
 * Handles a tap on a system message row. It looks up the record at that position in localMessages,
 * marks it read if its level shows it as unread, then displays it.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class MsgListClickListener implements OnItemClickListener {
	private AlipayMsgActivity activity;

	MsgListClickListener(AlipayMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		ScoreRecord item = activity.localMessages
				.get(position);
		int level = item.level;
		if (AlipayMsgActivity.isUnreadMessage(activity, level)) {
			// The record's level is the value passed both to the unread check and to moveToReaded,
			// and marking happens before the message is shown.
			activity.moveToReaded(level);
		}
		AlipayMsgActivity.showSystemMessage(activity, item);
	}
}
