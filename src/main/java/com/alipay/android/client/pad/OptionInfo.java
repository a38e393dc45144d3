/*
 * Key and value pair whose strings both start empty, so neither field is null at first.
 */
package com.alipay.android.client.pad;

final class OptionInfo
{
    String key;
    String value;


    private OptionInfo()
    {
        this.key = "";
        this.value = "";
    }


    OptionInfo( final byte ignored )
    {
        this();
    }
}
