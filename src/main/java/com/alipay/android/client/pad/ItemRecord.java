/*
 * Holder of four strings for one record. The private constructor, which the byte constructor
 * forwards to, sets all four to empty text rather than null.
 */
package com.alipay.android.client.pad;

final class ItemRecord
{
    String label;
    String name;
    String status;
    String value;


    private ItemRecord()
    {
        this.label = "";
        this.name = "";
        this.value = "";
        this.status = "";
    }


    ItemRecord( final byte ignored )
    {
        this();
    }
}
