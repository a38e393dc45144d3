/*
 * Handles a selection in the second-level spinner: stores the index, restarts paging at 0 and
 * calls updateSecondLevel. Unlike the first-level listener, it does not check initializing and
 * leaves thirdIndex unchanged.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

/**
 * 第二个下拉的点击监听.
 */
final class PucPaySecondSpinnerListener implements AdapterView.OnItemSelectedListener {
    private SubItemPucPayActivity activity = null;

    PucPaySecondSpinnerListener(SubItemPucPayActivity activity) {
        this.activity = activity;
    }

    public final void onItemSelected(AdapterView arg0, View arg1, int arg2,
            long arg3) {
        activity.secondIndex = arg2;
        activity.startIndex = 0;
        activity.updateSecondLevel();
    }

    public final void onNothingSelected(AdapterView arg0) {
    }
}
