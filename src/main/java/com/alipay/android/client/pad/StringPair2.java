/*
 * Mutable pair of key and value strings; the package-visible constructor delegates to an empty
 * private one.
 */
package com.alipay.android.client.pad;

final class StringPair2 {
	String key = "";
	String value = "";

	StringPair2() {
		this((byte) 0);
	}

	private StringPair2(byte flag) {
	}
}
