/*
 * Feeds ScoreItem rows to a list, inflating each row once and keeping its TextViews in a
 * ScoreViewHolder set as the view tag. It reads the activity's loadedCount and totalCount on every
 * call. While fewer than totalCount records are loaded, the row at index loadedCount is marked and
 * is the only enabled row.
 */
package com.alipay.android.client.pad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class ScoreListAdapter extends BaseAdapter {
	private SubItemScoreListActivity activity;
	private ArrayList<ScoreItem> items = null;
	private Context context;

	public ScoreListAdapter(SubItemScoreListActivity activity, Context context, ArrayList items) {
		this.activity = activity;
		this.items = items;
		this.context = context;
	}

	@Override
	public final int getCount() {

		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {

		// Returns null for every position; row data is read from items by index.
		return null;
	}

	@Override
	public final long getItemId(int id) {

		return id;
	}

	@Override
	public final View getView(int idx, View view, ViewGroup parent) {
		ScoreViewHolder holder = null;
		if (view == null) {
			holder = new ScoreViewHolder((byte) 0);
			view = LayoutInflater.from(this.context).inflate(
					R.layout.subitem_score_list_entry, null);

			holder.titleView = (TextView) view
					.findViewById(R.id.subitem_score_list_entry_item_title);
			holder.subtitleView = (TextView) view
					.findViewById(R.id.subitem_score_list_entry_item_subtitle);
			holder.scoreView = (TextView) view
					.findViewById(R.id.subitem_score_list_entry_item_detail);
			holder.valueView = (TextView) view
					.findViewById(R.id.subitem_score_list_entry_item_score);
			holder.selectedMarker = (TextView) view
					.findViewById(R.id.subitem_score_list_entry_item_marker);

			view.setTag(holder);
		} else {
			holder = (ScoreViewHolder) view.getTag();
		}
		holder.titleView.setText(this.items.get(idx).title);
		holder.subtitleView.setText(this.items.get(idx).subtitle);
		// The view names and fields cross over: scoreView shows detail and valueView shows score.
		holder.scoreView.setText(this.items.get(idx).detail);
		holder.valueView.setText(this.items.get(idx).score);
		// E.g. with loadedCount 10 and totalCount 25, only row 10 gets the marker and the
		// highlighted background; once loadedCount reaches 25, no row does.
		if (this.activity.loadedCount < this.activity.totalCount
				&& idx == this.activity.loadedCount) {
			holder.selectedMarker.setVisibility(View.VISIBLE);
			view.setBackgroundResource(R.drawable.quick_hit_online_transaction_light);
		} else {
			holder.selectedMarker.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public final boolean isEnabled(int position) {

		// Same condition as in getView, so every other row ignores taps.
		return this.activity.loadedCount < this.activity.totalCount
				&& position == this.activity.loadedCount;
	}
}
