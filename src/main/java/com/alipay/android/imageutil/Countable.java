/*
 * Exposes a single count, reported by getCount, which implementers supply.
 */
package com.alipay.android.imageutil;

public interface Countable {
  public int getCount();
}
