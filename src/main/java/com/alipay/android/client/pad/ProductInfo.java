/*
 * Product record with id, name, note and price strings, all set empty, plus an array of ValueInfo
 * options that starts null.
 */
package com.alipay.android.client.pad;

final class ProductInfo
{
    ValueInfo[] options;
    String id;
    String name;
    String note;
    String price;


    private ProductInfo()
    {
        this.id = "";
        this.name = "";
        this.price = "";
        this.options = null;
        this.note = "";
    }


    ProductInfo( final byte ignored )
    {
        this();
    }
}
