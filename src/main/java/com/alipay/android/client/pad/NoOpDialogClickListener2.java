/*
 * Dialog button listener with an empty body, so a click only closes the dialog.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * Dialog无操作监听.
 */
final class NoOpDialogClickListener2 implements
        DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {

    }
}
