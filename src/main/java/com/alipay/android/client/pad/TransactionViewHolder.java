/*
 * Holds four text views for one transaction row; each starts null.
 */
package com.alipay.android.client.pad;

import android.widget.TextView;

final class TransactionViewHolder {
    TextView amountView;
    TextView dateView;
    TextView statusView;
    TextView titleView;

    TransactionViewHolder() {
    }
}
