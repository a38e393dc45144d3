package com.alipay.android.client.pad;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/*
 * The adapter is the bridge between the data source and the ListView which the
 * data displayed, the adapter is loading the data and creating the ListView
 * items based on this data.
 */
final class AccountListAdapter extends BaseAdapter {
	// the item collection
	private ArrayList<AccountItem> items = null;

	private Context context = null;

	/**
	 * The list is kept by reference, so later changes show after notifyDataSetChanged.
	 */
	public AccountListAdapter(Context context, ArrayList data) {
		this.items = data;
		this.context = context;
	}

	public final int getCount() {
		// A null list counts as empty, so no rows are requested.
		return (items != null) ? items.size() : 0;
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled, so every field is set on each call. Memo and institution are joined with
	 * no space.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		AccountViewHolder holder = null;
		// A new row is inflated only when no recycled view is offered; its holder is stored in the
		// tag.
		if (convertView == null) {
			holder = new AccountViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.account_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.account_title);
			holder.amount = (TextView) convertView
					.findViewById(R.id.account_amount);
			holder.status = (TextView) convertView
					.findViewById(R.id.account_status);
			convertView.setTag(holder);
		} else {
			holder = (AccountViewHolder) convertView.getTag();
		}

		// 标题
		holder.title.setText(items.get(position).simpleDate);
		// 交易金额
		holder.amount.setText(items.get(position).transMemo + items.get(position).transInstitution);
		// Status must not be null. A '-' anywhere in it selects the first colour, otherwise the
		// second.
		String status = items.get(position).money;
		//设置状态
		if (status.indexOf("-") != -1) {
			holder.status.setTextColor(Color.parseColor("#ffff6600"));
		} else {
			holder.status.setTextColor(Color.parseColor("#ff55aa00"));
		}

		holder.status.setText(status);

		return convertView;
	}
}
