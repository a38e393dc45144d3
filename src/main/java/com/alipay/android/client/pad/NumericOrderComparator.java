package com.alipay.android.client.pad;

import java.util.Comparator;

// Compares strings holding integers, largest first when descending is set.
final class NumericOrderComparator
  implements Comparator
{
  private boolean descending = false;

  public NumericOrderComparator(boolean paramBoolean)
  {
    this.descending = paramBoolean;
  }

  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    int i = Integer.valueOf((String)paramObject1).intValue() - Integer.valueOf((String)paramObject2).intValue();
    if (this.descending)
    {
      if (i < 0)
        return 1;
      if (i > 0)
        return -1;
      return 0;
    }
    if (i > 0)
      return 1;
    if (i < 0)
      return -1;
    return 0;
  }
}
