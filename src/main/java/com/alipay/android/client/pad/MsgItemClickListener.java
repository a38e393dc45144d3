/*
 * Routes a tap on the trade list. The row at index loadedCount, present while more records remain,
 * fetches the next page; any other row opens that trade's detail.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class MsgItemClickListener implements OnItemClickListener {
	private AlipayMsgActivity activity;

	MsgItemClickListener(AlipayMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long arg3) {
		// With 20 of 35 loaded, tapping position 20 fetches more and position 5 opens a detail;
		// once loadedCount reaches totalCount, every tap opens a detail.
		if ((activity.loadedCount < activity.totalCount)
				&& (position == activity.loadedCount))
			AlipayMsgActivity.fetchNextRemindPage(activity);
		else
			AlipayMsgActivity.openTradeDetail(activity, position);
	}
}
