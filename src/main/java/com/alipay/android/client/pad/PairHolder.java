/*
 * Mutable holder for two ints, both 0 until a caller assigns them.
 */
package com.alipay.android.client.pad;

final class PairHolder {
    int first;

    int second;

    PairHolder() {
    }
};
