/*
 * Mutable record of three strings, all null until a caller sets them.
 */
package com.alipay.android.client.pad;

final class TextFieldsHolder {
	String first = null;
	String second = null;
	String third = null;
}
