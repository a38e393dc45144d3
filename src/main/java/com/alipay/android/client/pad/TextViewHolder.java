/*
 * Holds three TextView references, label, value and subtitle, all null until assigned.
 */
package com.alipay.android.client.pad;

import android.widget.TextView;

/**
 * 存放TextView的结构.
 */
final class TextViewHolder {

    TextView labelView;
    TextView valueView;
    TextView subtitleView;

}
