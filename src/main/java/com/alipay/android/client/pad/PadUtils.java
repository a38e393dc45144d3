/*
 * Empty final class that declares no fields or methods.
 */
package com.alipay.android.client.pad;

public final class PadUtils {
}
