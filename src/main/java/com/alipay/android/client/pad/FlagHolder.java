package com.alipay.android.client.pad;

/**
 * Mutable holder for a counter starting at 0 and a flag starting false.
 */
final class FlagHolder {
    int count = 0;
    boolean enabled = false;

    FlagHolder() {
    }
}
