/*
 * Dialog button handler whose body is empty, so any button press does nothing here.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class IgnoreDialogClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
    }
}
