/*
 * Holds one chosen bank; every field starts as an empty string, never null.
 */
package com.alipay.android.client.pad;

/**
 * The KT bank chosen for a deposit: its id, its shown name and its short code.
 */
final class BankSelection {
	String bankId = "";
	String bankName = "";
	String shortCode = "";
}
