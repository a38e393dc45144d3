/*
 * Selects tab 3 with inFilter, runs refreshList only while inView is null, then calls switchTab
 * with the third flag set, reading inView after any refresh.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class ThirdQueryClickListener implements View.OnClickListener {

    private SubItemAccountQueryActivity activity = null;

    ThirdQueryClickListener(SubItemAccountQueryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.currentTab = 3;
        activity.currentFilter = activity.inFilter;
        if (activity.inView == null) {
            activity.refreshList();
        }
        SubItemAccountQueryActivity.switchTab(activity, false, false, true, activity.inView);
    }

}
