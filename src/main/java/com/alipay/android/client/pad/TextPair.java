/*
 * Title and content strings that both start empty instead of null.
 */
package com.alipay.android.client.pad;

final class TextPair
{
    String content;
    String title;


    private TextPair()
    {
        this.title = "";
        this.content = "";
    }


    TextPair( final byte ignored )
    {
        this();
    }
}
