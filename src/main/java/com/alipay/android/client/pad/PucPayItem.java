package com.alipay.android.client.pad;

/**
 * Item with a label, type, count, index and flags. The key constructor sets type to 4 and the
 * label to the key.
 */
final class PucPayItem {
    /**
     * 类型.
     */
    int type = 0;

    int count = 0;
    /**
     * -1 until an index is assigned.
     */
    int index = -1;
    int flags = 0;

    /**
     * 构造.
     *
     * @param key
     *            标题
     */
    PucPayItem(final String key) {
        super();
        this.type = 4;
        this.label = key;
    }

    /**
     * 标题.
     */
    String label = "";
}
