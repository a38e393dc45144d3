/*
 * Plain holder that pairs a name and a detail text with a count.
 */
package com.alipay.android.client.pad.apad;

public final class CountedLabel {
    public String name;
    public String detail;
    public int count;
}
