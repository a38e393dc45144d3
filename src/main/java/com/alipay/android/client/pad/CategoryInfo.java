/*
 * Holds a title and an array of SectionInfo groups. The title starts empty and groups starts null,
 * and the byte argument is not used.
 */
package com.alipay.android.client.pad;

final class CategoryInfo
{
    SectionInfo[] groups;
    String title;


    private CategoryInfo()
    {
        this.title = "";
        this.groups = null;
    }


    CategoryInfo( final byte ignored )
    {
        this();
    }
}
