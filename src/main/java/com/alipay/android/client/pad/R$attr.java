/*
 * Declares no constants, only an empty final class that can still be instantiated.
 */
package com.alipay.android.client.pad;

public final class R$attr
{

    public R$attr()
    {
    }
}
