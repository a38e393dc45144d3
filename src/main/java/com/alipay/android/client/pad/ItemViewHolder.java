package com.alipay.android.client.pad;

import android.widget.TextView;

/**
 * Caches one deal row's views; actionText is the detail button.
 */
final class ItemViewHolder {
	TextView titleText;

	TextView amountText;

	TextView timeText;

	TextView statusText;

	TextView noteText;

	TextView actionText;
}
