/*
 * Holds an array of OptionInfo plus a default value. options starts null and defaultValue starts
 * empty.
 */
package com.alipay.android.client.pad;

final class OptionGroup
{
    String defaultValue;

    OptionInfo[] options;


    private OptionGroup()
    {
        this.options = null;
        this.defaultValue = "";
    }


    OptionGroup( final byte ignored )
    {
        this();
    }
}
