/*
 * Holds an account's id, name and value, all defaulting to empty strings.
 */
package com.alipay.android.client.pad;

/*
 * 用来存放各项必要数据
 * */
final class AccountInfo {
	//默认为空，防止空指针
	String id = "";
	String name = "";
	String value = "";
}
