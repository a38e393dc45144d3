/*
 * Plain holder for one statement row; every field starts as an empty string rather than null, so a
 * field never set stays empty.
 */
package com.alipay.android.client.pad;

/**
 * One row of the account statement (queryTransList transList[]): a money value starting with
 * "-" is an outgoing amount.
 */
final class AccountItem {
	String transLogId = "";
	String money = "";
	String transMemo = "";
	String transInstitution = "";
	String date = "";
	String simpleDate = "";
	String transType = "";

	private AccountItem() {
	}

	AccountItem(byte unused) {
		this();
	}
}
