/*
 * Mutable flag-and-text pair, starting as false and empty.
 */
package com.alipay.android.client.pad;

final class PendingState {
	boolean flag = false;
	String text = "";
}
