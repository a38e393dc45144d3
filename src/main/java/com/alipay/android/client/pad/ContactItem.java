/*
 * All three fields start as empty strings, never null.
 */
package com.alipay.android.client.pad;

/**
 * One row of AlipayContact's list: a contact (name, account), or the reload row after a group,
 * whose text is addText.
 */
final class ContactItem
{
    String name = "";
    String account = "";
    String addText = "";
}
