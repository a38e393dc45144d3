package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * Dialog button handler with no action; clicking any button runs no code here.
 */
final class EmptyDialogListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int button) {
    }
}
