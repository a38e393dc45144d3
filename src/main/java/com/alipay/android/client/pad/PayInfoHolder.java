/*
 * Plain holder for a user name and user id, both defaulting to empty strings.
 */
package com.alipay.android.client.pad;

final class PayInfoHolder {
	String userName = "";
	String userId = "";
}
