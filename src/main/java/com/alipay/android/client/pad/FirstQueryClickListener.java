/*
 * Selects tab 0 with allFilter, runs refreshList only while defaultView is null, then calls
 * switchTab with the first flag set, reading defaultView after any refresh.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class FirstQueryClickListener implements View.OnClickListener {

    private SubItemAccountQueryActivity activity = null;

    FirstQueryClickListener(SubItemAccountQueryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.currentTab = 0;
        activity.currentFilter = activity.allFilter;
        if (activity.defaultView == null) {
            activity.refreshList();
        }
        SubItemAccountQueryActivity.switchTab(activity, true, false, false, activity.defaultView);
    }

}
