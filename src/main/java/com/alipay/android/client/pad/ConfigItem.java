/*
 * Public mutable record; label and summary start empty, while key and value start null.
 */
package com.alipay.android.client.pad;

public final class ConfigItem {
	String label = "";
	String summary = "";
	String key;
	String value;
}
