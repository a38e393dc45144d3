/*
 * Section record with a title, an OptionGroup and two ProductInfo arrays. SubmitClickListener4
 * submits secondaryItems for type 1 and primaryItems otherwise.
 */
package com.alipay.android.client.pad;

final class SectionInfo
{
    OptionGroup group;
    ProductInfo[] primaryItems;
    ProductInfo[] secondaryItems;
    String title;


    private SectionInfo()
    {
        this.title = "";
        this.primaryItems = null;
        this.secondaryItems = null;
        this.group = null;
    }


    SectionInfo( final byte ignored )
    {
        this();
    }
}
