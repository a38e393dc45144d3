package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click handler for the score list that reacts only to the row just past the loaded items.
 */
final class ScoreListItemClickListener implements AdapterView.OnItemClickListener {
    private SubItemScoreListActivity activity = null;

    ScoreListItemClickListener(SubItemScoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
        // Fires only while more items remain and the clicked position equals loadedCount. With 20
        // of 35 loaded, position 20 calls access$500 and positions 0 to 19 do nothing.
        if (activity.loadedCount < activity.totalCount
                && arg2 == activity.loadedCount) {
            SubItemScoreListActivity.access$500(activity);
        }
    }

}
