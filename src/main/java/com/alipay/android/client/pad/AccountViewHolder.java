package com.alipay.android.client.pad;

import android.widget.TextView;

/*
 * Holds the views of one list item so they are looked up only once.
 */
final class AccountViewHolder {
	/**
	 * Filled once when AccountListAdapter inflates a row, then reused through the row's tag.
	 */
	TextView title;

	TextView amount;

	TextView status;
}
