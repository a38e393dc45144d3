/*
 * One card row: a code, a title and a value, all null until set.
 */
package com.alipay.android.client.pad;

final class CardItem {
	String code = null;

	String title = null;

	String value = null;

}
