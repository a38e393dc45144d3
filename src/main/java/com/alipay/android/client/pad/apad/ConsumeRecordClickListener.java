/*
 * Switches the consume-record list to one of four statuses, mapping each tab view id to an index
 * from 0 to 3, and restarts paging for it.
 */
package com.alipay.android.client.pad.apad;

import android.view.View;

import com.alipay.android.client.pad.R;

/**
 * The four status tabs of ConsumeRecordActivity: select the tab, then read its list from page 1.
 */
final class ConsumeRecordClickListener implements View.OnClickListener {
    private ConsumeRecordActivity activity;

    ConsumeRecordClickListener(ConsumeRecordActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab1_processing:
                ConsumeRecordActivity.selectTab(activity, 0);
                break;
            case R.id.tab1_success:
                ConsumeRecordActivity.selectTab(activity, 1);
                break;
            case R.id.tab1_all:
                ConsumeRecordActivity.selectTab(activity, 2);
                break;
            case R.id.tab1_fail:
                ConsumeRecordActivity.selectTab(activity, 3);
                break;
            // A click from any other view returns here, so neither the loading flag nor the list
            // is touched.
            default:
                return;
        }
        // The first page is on its way, so scrolling asks for no other page until it comes.
        activity.loading = true;
        // selectTab has already run, so the reload that follows is for the tab just chosen.
        activity.reload();
    }
}
