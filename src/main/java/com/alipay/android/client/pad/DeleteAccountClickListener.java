/*
 * On a delete-account click, stores the clicked view in the adapter's currentView and asks for
 * confirmation. The positive button's PaymentConfirmListener gets this listener, and through it
 * the adapter; the negative button does nothing.
 */
package com.alipay.android.client.pad;

import android.app.AlertDialog;
import android.view.View;

/**
 * 删除账户点击监听.
 */
final class DeleteAccountClickListener implements View.OnClickListener {
    final RecentFilterAdapter owner;

    /**
     * 构造.
     */
    DeleteAccountClickListener(final RecentFilterAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        // Stored before the dialog shows, so the confirm handler can read it through owner.
        // Another click before confirming overwrites it.
        owner.currentView = v;
        AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
        dialog.setIcon(R.drawable.infoicon);
        dialog.setTitle(R.string.DeleteAccountTitle);
        dialog.setMessage(R.string.DeleteAccountMessage);
        dialog.setPositiveButton(R.string.Ensure, new PaymentConfirmListener(
                this));
        dialog.setNegativeButton(R.string.Cancel, new NoopDialogClickListener());
        dialog.show();
    }

}
