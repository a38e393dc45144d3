package com.alipay.android.client.pad;

final class AccountDetail {
	String value1 = "";
	String value2 = "";
	String value3 = "";
	String value4 = "";
	String value5 = "";
}
