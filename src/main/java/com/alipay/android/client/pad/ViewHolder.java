/*
 * Groups a label TextView and a value TextView under one object.
 */
package com.alipay.android.client.pad;

import android.widget.TextView;

final class ViewHolder
{
  TextView labelView;
  TextView valueView;
}
