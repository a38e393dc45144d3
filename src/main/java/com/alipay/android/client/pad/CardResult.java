/*
 * Text fields start as empty strings rather than null, and cardList starts as an empty list.
 */
package com.alipay.android.client.pad;

import java.util.ArrayList;

/**
 * The KT card list of a preRequestKT2 reply: whether the user's identity is verified, the real
 * name and ID number on file, and one row per bank (first = bankId, second = bankName, third =
 * the state text shown for it).
 */
final class CardResult {
	/**
	 * Kept as a string, so callers compare its text rather than a boolean.
	 */
	String hasAuthed = "";

	String realName = "";

	String idCardNO = "";

	ArrayList<TextFieldsHolder> cardList = new ArrayList<TextFieldsHolder>();
}
