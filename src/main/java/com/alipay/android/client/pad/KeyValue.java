/*
 * Key and value strings, both starting empty rather than null.
 */
package com.alipay.android.client.pad;

final class KeyValue
{
    String key;
    String value;


    private KeyValue()
    {
        this.key = "";
        this.value = "";
    }


    KeyValue( final byte ignored )
    {
        this();
    }
}
