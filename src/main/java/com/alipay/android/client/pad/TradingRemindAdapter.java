/*
 * Shows a list of TradeInfo items, one row per entry, reusing recycled rows through a
 * TradingRemindViewHolder kept in the view tag. Each row gets title, money, date and act label,
 * plus a status text built from the buyer and peer-pay fields and highlighted between its
 * parentheses by StreamUtil.highlight. A more entry appears only on the row whose position equals
 * queryParams.flags while flags is below queryParams.count.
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

/**交易列表展示构造类
 * 
 */
final class TradingRemindAdapter extends BaseAdapter {
	private Context context;
	private SubItemDealQueryActivity activity;

	public TradingRemindAdapter(SubItemDealQueryActivity outaer,
			Context context, ArrayList tradelist) {
		super();
		activity = outaer;
		items = tradelist;
		this.context = context;
	}

	/**
	 * Set from the constructor's list; getCount and getView both read it, so a null list fails on
	 * first use.
	 */
	private ArrayList items = null;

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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View tempView;
		TradingRemindViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new TradingRemindViewHolder();
			tempView = LayoutInflater.from(context).inflate(
					R.layout.alipay_trading_remind_item_320_480, null);
			viewHolder.titleView = (TextView) tempView
					.findViewById(R.id.TradingRemindTitle);
			viewHolder.moneyView = (TextView) tempView
					.findViewById(R.id.TradingRemindMoney);
			viewHolder.dateView = (TextView) tempView
					.findViewById(R.id.TradingRemindDate);
			viewHolder.stateView = (TextView) tempView
					.findViewById(R.id.TradingRemindState);
			viewHolder.actView = (TextView) tempView
					.findViewById(R.id.TradingAct);
			// The text color is set only when a row is first inflated, and recycled rows keep it.
			viewHolder.stateView.setTextColor(activity.getResources().getColor(
					R.color.TextColorYellow));
			viewHolder.moreView = (TextView) tempView
					.findViewById(R.id.MoreItem);
			tempView.setTag(viewHolder);
		} else {
			tempView = convertView;
			viewHolder = (TradingRemindViewHolder) tempView.getTag();
		}
		viewHolder.titleView.setText(((TradeInfo) items.get(position)).goodsName);
		viewHolder.moneyView.setText(((TradeInfo) items.get(position)).tradeMoney);
		viewHolder.dateView.setText(((TradeInfo) items.get(position)).tradeTime);
		viewHolder.actView.setText((new StringBuilder(
				String.valueOf(((TradeInfo) items.get(position)).act))).append(":")
				.toString());
		String status = ((TradeInfo) items.get(position)).tradeStatusMemo;
		// Buyer 2 with tradeStatus equal to the AgentDetailPeerPayInitResult text gets a
		// waiting-to-pay prefix; buyer 0 with a non-empty peerPayStatus gets peerPayStatusMemo
		// appended in parentheses; otherwise tradeStatusMemo is shown unchanged.
		if (((TradeInfo) items.get(position)).buyer == 2) {
			if (((TradeInfo) items.get(position)).tradeStatus != null
					&& ((TradeInfo) items.get(position)).tradeStatus
							.equals(activity.getResources().getString(
									R.string.AgentDetailPeerPayInitResult))) {
				status = "等待为他付款(" + ((TradeInfo) items.get(position)).tradeStatusMemo + ")";
			}
		} else if (((TradeInfo) items.get(position)).buyer == 0
				&& ((TradeInfo) items.get(position)).peerPayStatus != null
				&& !((TradeInfo) items.get(position)).peerPayStatus.equals("")) {
			status = (new StringBuilder(
					String.valueOf(((TradeInfo) items.get(position)).tradeStatusMemo)))
					.append("(")
					.append(((TradeInfo) items.get(position)).peerPayStatusMemo)
					.append(")").toString();
		}
		// A null status leaves the state text of a recycled row as it was.
		if (status != null) {
			SpannableStringBuilder content = StreamUtil.highlight(status, "(",
					")");
			if (content != null) {
				viewHolder.stateView.setText(content);
			} else {
				viewHolder.stateView.setText(status);
			}
		}
		// With flags 10 and count 25, only position 10 shows the more entry; once flags reaches
		// count, no row shows it.
		if (activity.queryParams.flags >= activity.queryParams.count
				|| position != activity.queryParams.flags) {
			viewHolder.moreView.setVisibility(View.GONE);
		} else {
			// The act label set above is blanked on the row that shows the more entry.
			viewHolder.actView.setText("");
			viewHolder.moreView.setVisibility(View.VISIBLE);
		}
		return tempView;
	}
}
