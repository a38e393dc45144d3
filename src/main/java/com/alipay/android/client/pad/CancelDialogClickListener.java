/*
 * Dialog button handler with an empty body, so a press has no effect of its own.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick( final DialogInterface dialog, final int which )
    {
    }
}
