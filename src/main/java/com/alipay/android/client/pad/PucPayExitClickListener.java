/*
 * Dialog button handler that finishes the SubItemPucPayActivity it was built with, whichever
 * button it is attached to.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

final class PucPayExitClickListener implements DialogInterface.OnClickListener {
    private SubItemPucPayActivity activity = null;

    PucPayExitClickListener(SubItemPucPayActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
