/*
 * Plain holder for a title, empty by default, and an array of StringPair items that stays null
 * until assigned.
 */
package com.alipay.android.client.pad;

final class ItemListHolder {
    StringPair[] items;
    String title;

    ItemListHolder() {

        this.items = null;
        this.title = "";
    }
}
