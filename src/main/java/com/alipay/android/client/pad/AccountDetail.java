/*
 * Plain holder for one account entry: card number, bank name, remark, time and limit text, all
 * starting as empty strings rather than null.
 */
package com.alipay.android.client.pad;

final class AccountDetail {
	String cardNo = "";
	String bankName = "";
	String remark = "";
	String timeInfo = "";
	String limitInfo = "";
}
