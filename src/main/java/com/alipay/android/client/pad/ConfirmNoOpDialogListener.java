/*
 * Dialog button listener with an empty body, so the click only closes the dialog through the
 * platform's default button handling.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * Dialog无操作监听.
 */
final class ConfirmNoOpDialogListener implements
        DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
