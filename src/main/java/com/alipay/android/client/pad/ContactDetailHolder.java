/*
 * Mutable contact record; name starts empty, and the phone, email and detail slots start null.
 */
package com.alipay.android.client.pad;

final class ContactDetailHolder {
	String name = "";
	GroupInfo[] phones = null;
	GroupInfo[] emails = null;
	ItemListHolder detail = null;
}
