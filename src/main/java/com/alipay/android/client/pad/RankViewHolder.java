/*
 * Caches a rank row's name text and icon views for reuse.
 */
package com.alipay.android.client.pad;

import android.widget.ImageView;
import android.widget.TextView;

final class RankViewHolder {
	TextView text;
	
	ImageView icon;
}
