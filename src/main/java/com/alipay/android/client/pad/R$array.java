/*
 * Maps three names to fixed int IDs; the class only exposes these constants.
 */
package com.alipay.android.client.pad;

public final class R$array
{

    public static final int GetTypeArray = 2131034113;
    public static final int deal_category = 2131034114;
    public static final int tardestatus = 2131034112;

    public R$array()
    {
    }
}
