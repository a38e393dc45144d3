package com.alipay.android.client.pad;

import android.widget.TextView;

/**
 * Caches one deal row's views; actionText is the detail button.
 * holder for the text views of a list item
 */
final class ItemViewHolder {
	/**
	 * Package-private fields, read and written directly by code in this package; all start null.
	 */
	TextView titleText;

	TextView amountText;

	TextView timeText;

	TextView statusText;

	TextView noteText;

	TextView actionText;
}
