/*
 * Dialog click listener with an empty body, so pressing its button triggers no extra work.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class SilentDialogClickListener
implements DialogInterface.OnClickListener {
    SilentDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
