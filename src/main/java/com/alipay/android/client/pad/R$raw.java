/*
 * Holds the one raw resource id, beep, as a compile-time int constant.
 */
package com.alipay.android.client.pad;

public final class R$raw {
  public static final int beep = 2130968576;
}
