/*
 * Dialog button handler with an empty click action, leaving all state unchanged.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {}
}
