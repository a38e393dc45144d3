/*
 * Final class with no members, so it defines no constants or behaviour.
 */
package com.alipay.android.client.pad;

public final class PadConstants {
}
