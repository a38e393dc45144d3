/*
 * Plain holder for one row's icon and label views; both start null.
 */
package com.alipay.android.client.pad;

import android.widget.ImageView;
import android.widget.TextView;

final class SubItemViewHolder {
    ImageView icon;
    TextView label;

    SubItemViewHolder() {
    }
}
