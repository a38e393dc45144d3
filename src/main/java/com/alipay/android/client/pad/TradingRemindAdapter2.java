/*
 * Binds each TradeDetail to a recycled row. Name, money and time go straight to text views, the
 * status line gets a color and a composed, highlighted text, and the act label ends with a colon.
 * The row at activity.loadedCount, while that is below totalCount, becomes the load-more row that
 * MsgItemClickListener also checks.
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

/**
 * List adapter for TradeDetail rows. It adds a "more" row at the load boundary.
 */
final class TradingRemindAdapter2 extends BaseAdapter {
	private AlipayMsgActivity activity;
	private Context context;
	/**
	 * Raw list whose elements must all be TradeDetail, since getView casts them without checking.
	 */
	private ArrayList items = null;

	public TradingRemindAdapter2(AlipayMsgActivity activity, Context context,
			ArrayList items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SixTextViewHolder holder;
		View rowView;
		// A new row is inflated and its six views are cached in a SixTextViewHolder tag; a
		// recycled row reuses that tag, so it must come from this adapter.
		if (convertView == null) {
			holder = new SixTextViewHolder();
			rowView = LayoutInflater.from(context).inflate(
					R.layout.alipay_trading_remind_item_320_480, null);
			holder.firstView = (TextView) rowView
					.findViewById(R.id.TradingRemindTitle);
			holder.secondView = (TextView) rowView
					.findViewById(R.id.TradingRemindMoney);
			holder.thirdView = (TextView) rowView
					.findViewById(R.id.TradingRemindDate);
			holder.fourthView = (TextView) rowView
					.findViewById(R.id.TradingRemindState);
			holder.fifthView = (TextView) rowView.findViewById(R.id.TradingAct);
			holder.sixthView = (TextView) rowView.findViewById(R.id.MoreItem);
			rowView.setTag(holder);
		} else {
			rowView = convertView;
			holder = (SixTextViewHolder) convertView.getTag();
		}

		holder.firstView
				.setText(((TradeDetail) items.get(position)).goodsName);
		holder.secondView
				.setText(((TradeDetail) items.get(position)).tradeMoney);
		holder.thirdView
				.setText(((TradeDetail) items.get(position)).tradeTime);

		// The color is yellow unless count is 4; for example, count 0 or 3 gives yellow and count
		// 4 gives blue.
		if (((TradeDetail) items.get(position)).count == 0
				|| ((TradeDetail) items.get(position)).count != 4)
			holder.fourthView.setTextColor(activity.getResources().getColor(
					R.color.TextColorYellow));
		else {
			holder.fourthView.setTextColor(activity.getResources().getColor(
					R.color.MsgTextBule));
		}

		// The status text defaults to tradeStatusMemo and is rewritten only in the two buyer cases
		// below.
		String tradeStatus = ((TradeDetail) items.get(position)).tradeStatusMemo;

		// When buyer is 2 and tradeStatus equals the AgentDetailPeerPayInitResult string, the memo
		// is wrapped in a fixed prefix and a closing parenthesis.
		if (((TradeDetail) items.get(position)).buyer == 2) {
			if ((((TradeDetail) items.get(position)).tradeStatus != null)
					&& (((TradeDetail) items.get(position)).tradeStatus
							.equals(activity.getResources().getString(
									R.string.AgentDetailPeerPayInitResult))))
				tradeStatus = "等待为他付款("
						+ ((TradeDetail) items.get(position)).tradeStatusMemo
						+ ")";
		} else if ((((TradeDetail) items.get(position)).buyer == 0)
				&& (((TradeDetail) items.get(position)).peerPayStatus != null)
				&& (!((TradeDetail) items.get(position)).peerPayStatus
						.equals(""))) {
			// When buyer is 0 and peerPayStatus is non-empty, memo "A" with peerPayStatusMemo "B"
			// gives "A(B)".
			tradeStatus = new StringBuilder().append(
					((TradeDetail) items.get(position)).tradeStatusMemo).append(
					"(").append(
					((TradeDetail) items.get(position)).peerPayStatusMemo)
					.append(")").toString();
		}

		// StreamUtil.highlight marks the part between the parentheses; when it returns null the
		// plain text is shown, and a null status leaves the view's text as it was.
		if (tradeStatus != null) {
			SpannableStringBuilder sb = StreamUtil.highlight(tradeStatus,
					"(", ")");

			if (sb != null) {
				holder.fourthView.setText(sb);
			} else {
				holder.fourthView.setText(tradeStatus);
			}
		}

		holder.fifthView.setText(new StringBuilder().append(
				((TradeDetail) items.get(position)).act).append(":").toString());

		// For example, with 20 of 35 loaded, position 20 blanks the act label and shows MoreItem;
		// every other row hides MoreItem, which a recycled row needs so it does not keep it.
		if ((activity.loadedCount < activity.totalCount)
				&& (position == activity.loadedCount)) {
			holder.fifthView.setText("");
			holder.sixthView.setVisibility(View.VISIBLE);
		} else {
			holder.sixthView.setVisibility(View.GONE);
		}

		return rowView;
	}
}
