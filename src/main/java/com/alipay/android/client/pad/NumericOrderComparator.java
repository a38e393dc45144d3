/*
 * Orders strings that hold integers: compare parses both with Integer.valueOf, subtracts them and
 * maps the sign of the difference to -1, 0 or 1, reversed when descending is set. A non-numeric
 * string makes valueOf throw NumberFormatException.
 */
package com.alipay.android.client.pad;

import java.util.Comparator;

// Compares strings holding integers, largest first when descending is set.
final class NumericOrderComparator
  implements Comparator
{
  private boolean descending = false;

  public NumericOrderComparator(boolean descendingOrder)
  {
    this.descending = descendingOrder;
  }

  @Override
  public final int compare(Object first, Object second)
  {
    int difference = Integer.valueOf((String)first).intValue() - Integer.valueOf((String)second).intValue();
    // For "10" against "9" the difference is 1, giving 1 in ascending order but -1 in descending
    // order, so "10" sorts first.
    if (this.descending)
    {
      if (difference < 0)
        return 1;
      if (difference > 0)
        return -1;
      return 0;
    }
    if (difference > 0)
      return 1;
    if (difference < 0)
      return -1;
    return 0;
  }
}
