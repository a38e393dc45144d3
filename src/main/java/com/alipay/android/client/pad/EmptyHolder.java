/*
 * A stateless class with only an empty package-private constructor.
 */
package com.alipay.android.client.pad;

final class EmptyHolder {
    EmptyHolder() {
    }
}
