/*
 * Binds each trade detail to a deal row: goods name, amount, time, an act label and a status whose
 * bracketed part is highlighted. The buyer value picks the status wording, and the activity's
 * pageState picks the one row that shows the detail button. Rows are reused through an
 * ItemViewHolder tag.
 */
package com.alipay.android.client.pad;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class DealListAdapter extends BaseAdapter {
	/**
	 * Holds the list given to the constructor itself; getView reads it by position on every call.
	 */
	private ArrayList<TradeDetail> items = null;

	private Context context = null;
	
	private SubItemDealQueryActivity activity = null;
	
	public DealListAdapter(final SubItemDealQueryActivity activity, Context context, ArrayList data) {
		this.activity = activity;
		this.items = data;
		this.context = context;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		// Returns no row object, so rows can only be read from the list passed in.
		return null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.deal_item, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.deal_title_text);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.deal_amount_text);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.deal_time_text);
			holder.statusText = (TextView) convertView
					.findViewById(R.id.deal_status_text);
			holder.noteText = (TextView) convertView.findViewById(R.id.deal_note_text);
			// 状态文字颜色
			holder.statusText.setTextColor(activity.getResources().getColor(R.color.balance_color));
			holder.actionText = (TextView) convertView
					.findViewById(R.id.deal_detail_button);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// 交易标题
		holder.titleText.setText(items.get(position).goodsName);
		// 交易金额
		holder.amountText.setText(items.get(position).tradeMoney);
		// 时间
		holder.timeText.setText(items.get(position).tradeTime);
		// 标签
		holder.noteText.setText(items.get(position).act + ":");
		// Defaults to tradeStatusMemo. Buyer 2 with tradeStatus equal to wait_pay wraps the memo in
		// the fixed prefix and brackets. Buyer 0 with a non-empty peerPayStatus appends
		// peerPayStatusMemo, e.g. "Paid" and "x" give "Paid(x)".
		String status = items.get(position).tradeStatusMemo;
		// The act label shown above ends in a colon, e.g. act "Pay" gives "Pay:". Only buyer 2 and
		// buyer 0 can change the status wording.
		if (items.get(position).buyer==2) {
			// tradeStatus is checked for null first, so a missing status keeps the plain memo
			// instead of throwing.
			if (items.get(position).tradeStatus!=null&&items.get(position).tradeStatus
					.equals(activity.getResources().getString(R.string.wait_pay))) {
				status = "等待为他付款(" +items.get(position).tradeStatusMemo + ")";
			}
			
		} else if (items.get(position).buyer==0){
			// A null or empty peerPayStatus keeps the plain memo, whatever peerPayStatusMemo
			// holds.
			if (items.get(position).peerPayStatus!=null&&!items.get(position).peerPayStatus.equals("")) {
				status = items.get(position).tradeStatusMemo + "("+ items.get(position).peerPayStatusMemo + ")";
			}
		}

		// 交易状态
		if (status != null) {
			// 高亮算法
			SpannableStringBuilder highLight = StreamUtil.highlight(status, "(", ")");
			// When highlight returns null the status is shown unstyled; a null status skips this
			// block and leaves a recycled row's earlier text.
			if (highLight != null) {
				holder.statusText.setText(highLight);
			} else {
				holder.statusText.setText(status);
			}
		}

		// Only row pageState.flags shows the detail button, and only while flags is below count; its
		// note is blanked. E.g. flags 10 and count 20 show it on row 10.
		if (activity.pageState.flags < activity.pageState.count
				&& position == activity.pageState.flags) {
			/*
			 * 该行显示查看详情按钮
			 */
			holder.noteText.setText("");
			// Only the detail button is toggled here; other rows get their act label back from the
			// setText above on each call.
			holder.actionText.setVisibility(View.VISIBLE);
		} else {
			// Hidden on every other row, because a recycled view may come from the detail row.
			holder.actionText.setVisibility(View.GONE);
		}

		return convertView;
	}
}
