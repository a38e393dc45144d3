/*
 * Holds the five TextViews of one score row, so getView looks them up only when the row is first
 * inflated.
 */
package com.alipay.android.client.pad;

import android.widget.TextView;

final class ScoreViewHolder {
	TextView titleView = null;
	TextView subtitleView = null;
	TextView scoreView = null;
	TextView valueView = null;
	TextView selectedMarker = null;

	private ScoreViewHolder() {
	}

	ScoreViewHolder(byte unused) {
		this();
	}
}
