/*
 * Mutable holder of three strings, each initialised empty rather than null.
 */
package com.alipay.android.client.pad;

final class AccountInfoHolder {
	String name = "";
	String account = "";
	String bank = "";
}
