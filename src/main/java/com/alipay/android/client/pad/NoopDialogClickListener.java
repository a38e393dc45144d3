/*
 * Dialog button listener whose onClick ignores both the dialog and the button index.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class NoopDialogClickListener
implements DialogInterface.OnClickListener {
    NoopDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
