/*
 * Holds three string values, each starting as an empty string instead of null.
 */
package com.alipay.android.client.pad;

final class LoginInfo {
	String value1 = "";
	String value2 = "";
	String value3 = "";
}
