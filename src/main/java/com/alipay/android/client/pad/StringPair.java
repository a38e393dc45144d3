/*
 * Mutable holder of two package-visible strings, both starting empty instead of null.
 */
package com.alipay.android.client.pad;

final class StringPair {

    String firstValue = "";
    String secondValue = "";

    StringPair() {
    }
}
