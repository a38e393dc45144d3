/*
 * Adapts the activity's list of stored system messages to a ListView, one row per ScoreRecord
 * showing its topic and date.
 */
package com.alipay.android.client.pad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the system messages stored on the device (topic and date), unread ones first as the
 * activity loads them. The list is kept by reference.
 */
final class LocalMessageAdapter extends BaseAdapter {
	private AlipayMsgActivity activity;
	private ArrayList<ScoreRecord> items;

	LocalMessageAdapter(AlipayMsgActivity activity, ArrayList<ScoreRecord> items) {
		this.activity = activity;
		this.items = items;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// The row id is just the position, so ids shift when items are added or removed above a
		// row.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			// A recycled row from convertView is reused as it is; a new row is inflated, without a
			// parent, only when none is given. Both text views are looked up again on every call.
			rowView = LayoutInflater.from(activity).inflate(R.layout.alipay_systemmessage_item_view_320_480, null);
		}
		ScoreRecord item = items.get(position);
		((TextView) rowView.findViewById(R.id.SystemInfoItemTopic)).setText(item.topic);
		((TextView) rowView.findViewById(R.id.SystemInfoItemDate)).setText(item.date);
		return rowView;
	}
}
