/*
 * Dialog button handler that reloads the score list from its first page and then dismisses the
 * dialog.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;

/**
 * Dismiss监听.
 */
final class ScoreListDismissListener implements DialogInterface.OnClickListener {
    private SubItemScoreListActivity activity = null;

    ScoreListDismissListener(SubItemScoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.loadFirstPage();
        dialog.dismiss();
    }

}
