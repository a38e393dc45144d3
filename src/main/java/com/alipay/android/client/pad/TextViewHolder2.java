/*
 * Plain holder that pairs a label TextView with a value TextView; it has no logic, and callers
 * fill both fields.
 */
package com.alipay.android.client.pad;

import android.widget.TextView;

final class TextViewHolder2
{
  TextView labelView;
  TextView valueView;
}
