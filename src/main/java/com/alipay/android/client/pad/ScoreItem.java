/*
 * Four text fields shown in one score list row, all starting empty; the byte argument is ignored.
 */
package com.alipay.android.client.pad;

final class ScoreItem {
	String title = "";
	String score = "";
	String detail = "";
	String subtitle = "";

	ScoreItem() {
	}

	ScoreItem(byte unused) {
		this();
	}
}
