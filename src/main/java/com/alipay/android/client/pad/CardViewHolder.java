/*
 * Caches a card row's title and value views for reuse.
 */
package com.alipay.android.client.pad;

import android.widget.TextView;

final class CardViewHolder {
	TextView title;

	TextView value;
}
