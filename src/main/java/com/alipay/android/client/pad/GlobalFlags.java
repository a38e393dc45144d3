/*
 * Two mutable static flags shared process-wide, both false at load.
 */
package com.alipay.android.client.pad;

public final class GlobalFlags {
    public static boolean enabled = false;
    public static boolean paused = false;
}
