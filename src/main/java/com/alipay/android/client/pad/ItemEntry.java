/*
 * Plain holder of five strings for one list row. Every field starts null.
 */
package com.alipay.android.client.pad;

final class ItemEntry
{
    String code;
    String description;
    String extra;

    String highlighted;

    String title;
}
