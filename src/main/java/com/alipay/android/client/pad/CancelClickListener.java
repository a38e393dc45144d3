/*
 * Dialog button handler whose click action is empty and changes nothing.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {}
}
