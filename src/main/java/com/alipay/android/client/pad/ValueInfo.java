/*
 * Key and value strings, set empty by the private constructor.
 */
package com.alipay.android.client.pad;

final class ValueInfo
{
    String key;
    String value;


    private ValueInfo()
    {
        this.key = "";
        this.value = "";
    }


    ValueInfo( final byte ignored )
    {
        this();
    }
}
