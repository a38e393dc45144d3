package com.alipay.android.client.pad;

final class ScoreItem {
	String title = "";
	String score = "";
	String detail = "";
	String subtitle = "";

	private ScoreItem() {
	}

	ScoreItem(byte unused) {
		this();
	}
}
