/*
 * List adapter that shows each string in items as a row inflated from alipay_setting_iteminfo,
 * reusing recycled rows through a tag that holds the row's SettingItemLayout.
 */
package com.alipay.android.client.pad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * textlist的Adapter
 *
 */
final class TextListAdapter extends BaseAdapter {
	private ArrayList items = null;
	private Context context;

	public TextListAdapter(Context context, ArrayList items) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		// Ids are positions, so they don't stay stable when items changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View tmpView = convertView;
		TextView newText;
		// A row is inflated only when no recycled view is offered, and its layout is stored as the
		// tag so later reuse can find the title without inflating again.
		if (tmpView == null) {
			tmpView = LayoutInflater.from(context).inflate(R.layout.alipay_setting_iteminfo, null);

			LinearLayout linear = (LinearLayout) tmpView.findViewById(R.id.SettingItemLayout);
			newText = (TextView) tmpView.findViewById(R.id.ItemTitleInfo);

			tmpView.setTag(linear);
		} else {
			LinearLayout linear = (LinearLayout) tmpView.getTag();
			newText = (TextView) linear.findViewById(R.id.ItemTitleInfo);
		}

		// Each item is cast to String, so an element of any other type throws ClassCastException.
		newText.setText(((String) items.get(position)).toString());
		return tmpView;
	}
}
