/*
 * Plain data holder; strings start empty, but items starts null.
 */
package com.alipay.android.client.pad;

final class GroupInfo {
    String name = "";
    String code = "";
    String remark = "";
    StringPair2[] items = null;
    String note = "";

    GroupInfo() {
    }
}
