/*
 * Handles a selection in the first-level spinner of SubItemPucPayActivity. It always stores the
 * index. Outside initialization it also resets the lower levels and paging, then runs three
 * refresh steps and updateFirstLevel.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

/**
 * 第一个下拉的点击监听.
 */
final class PucPayFirstSpinnerListener implements AdapterView.OnItemSelectedListener {
    private SubItemPucPayActivity activity = null;

    PucPayFirstSpinnerListener(SubItemPucPayActivity activity) {
        this.activity = activity;
    }

    public final void onItemSelected(AdapterView arg0, View arg1, int arg2,
            long arg3) {
        activity.firstIndex = arg2;
        // While initializing, only the index is stored, so selections made during setup keep the
        // existing choices.
        if (!activity.initializing) {
            // arg2 indexes firstItems directly, so the spinner's entries must match that array in
            // order and length.
            activity.currentFirstItem = activity.firstItems[arg2];
            activity.startIndex = 0;
            // -1 marks the second and third levels as unselected, and paging restarts at 0.
            activity.secondIndex = -1;
            activity.thirdIndex = -1;
            SubItemPucPayActivity.access$1500(activity);
            SubItemPucPayActivity.access$1600(activity);
            SubItemPucPayActivity.access$1700(activity);
            activity.updateFirstLevel();
        }
        // Runs on every selection, whether initializing or not.
        SubItemPucPayActivity.access$1900(activity);
    }

    public final void onNothingSelected(AdapterView arg0) {
    }
}
