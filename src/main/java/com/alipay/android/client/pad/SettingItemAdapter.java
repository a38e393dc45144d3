/*
 * List adapter for SubItemPucPayActivity that shows one row for each entry of the activity's items
 * array, titled from that item's title. Rows follow the activity's enableFlag. When it is "0",
 * only the first row is clickable and the rest get the list_enable background. Any other value
 * enables every row. getItem always returns null, so callers look items up on the activity by
 * position.
 */
package com.alipay.android.client.pad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付设置列表的Adapter
 */
final class SettingItemAdapter extends BaseAdapter {
	/**
	 * Read on every call, so changes to items or enableFlag show at the next redraw.
	 */
	private SubItemPucPayActivity activity;

	SettingItemAdapter(SubItemPucPayActivity a) {
		this.activity = a;
	}

	@Override
    public final int getCount() {
		return this.activity.items.length;
	}

	@Override
    public final Object getItem(int position) {
		return null;
	}

	@Override
    public final long getItemId(int id) {
		return id;
	}

	/**
	 * Scratch fields that every getView call reassigns; they hold the views of the row being
	 * bound, not state kept for each row.
	 */
	private LinearLayout itemLayout;
	private TextView titleView;

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
		    convertView = LayoutInflater.from(this.activity).inflate(
			        R.layout.alipay_setting_iteminfo, null);
			this.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.SettingItemLayout);
			this.titleView = (TextView) convertView
					.findViewById(R.id.ItemTitleInfo);
			// The item layout is stored as the row's tag so a recycled row can find it without
			// inflating again.
			convertView.setTag(this.itemLayout);
		} else {
			this.itemLayout = (LinearLayout) convertView.getTag();
			// The title is looked up again from the tagged layout, because only the layout is kept
			// in the tag.
			this.titleView = (TextView) this.itemLayout
					.findViewById(R.id.ItemTitleInfo);
		}

		if (this.activity.items != null) {
			this.titleView
					.setText(this.activity.items[position].title);
		}

		// enableFlag为"0"时，只有第一项可用，其他项显示为不可用
		if (position == 0) {
			this.itemLayout
					.setBackgroundResource(R.drawable.alipay_list_iteminfo_bg);
		} else {
			// enableFlag is dereferenced here, so it must be set before the list draws.
			if (!this.activity.enableFlag.equals("0")) {
				this.itemLayout
						.setBackgroundResource(R.drawable.alipay_list_iteminfo_bg);
			} else {
				this.itemLayout.setBackgroundResource(R.drawable.list_enable);
			}
		}

		return convertView;
	}

	@Override
    public final boolean isEnabled(int position) {
		// With enableFlag "0", position 0 gives true and position 2 gives false; with "1" every
		// position gives true.
		return !this.activity.enableFlag.equals("0") || position == 0;
	}
}
