/*
 * Selects tab 2 with outFilter, runs refreshList only while outView is null, then calls switchTab
 * with the second flag set, reading outView after any refresh.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class SecondQueryClickListener implements View.OnClickListener {

    private SubItemAccountQueryActivity activity = null;

    SecondQueryClickListener(SubItemAccountQueryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.currentTab = 2;
        activity.currentFilter = activity.outFilter;
        if (activity.outView == null) {
            activity.refreshList();
        }
        SubItemAccountQueryActivity.switchTab(activity, false, true, false, activity.outView);
    }

}
