/*
 * Mutable result pair: success starts false, and message starts as empty text.
 */
package com.alipay.android.client.pad;

final class StatusHolder {
	boolean success = false;
	String message = "";
}
