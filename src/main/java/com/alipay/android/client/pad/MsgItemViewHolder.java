/*
 * Plain holder of six TextView references, all null until assigned.
 */
package com.alipay.android.client.pad;

import android.widget.TextView;

final class MsgItemViewHolder {
	TextView actView;
	TextView dateView;
	TextView moneyView;
	TextView moreView;
	TextView stateView;
	TextView titleView;
}
