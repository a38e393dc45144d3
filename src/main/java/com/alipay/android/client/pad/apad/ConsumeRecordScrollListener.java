/*
 * Pages ConsumeRecordActivity's list as it scrolls, using the loading and hasMore flags it shares
 * with ConsumeRecordHandler, which clears loading when a page arrives.
 */
package com.alipay.android.client.pad.apad;

import android.widget.AbsListView;

/**
 * Loads the next page of ConsumeRecordActivity once the end of the list (its footer) is on
 * screen, while more pages remain and no page request is out.
 */
final class ConsumeRecordScrollListener implements AbsListView.OnScrollListener {
    private ConsumeRecordActivity activity;
    /** Whether the last row was on screen at the last scroll or layout. */
    private boolean atEnd = false;

    ConsumeRecordScrollListener(ConsumeRecordActivity activity, byte unused) {
        this.activity = activity;
    }

    private void loadIfAtEnd() {
        if (atEnd && activity.hasMore && !activity.loading) {
            // Set before the request, so further scroll or layout callbacks before the reply
            // cannot ask for the same page again.
            activity.loading = true;
            ConsumeRecordActivity.loadNextPage(activity);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Also called after each layout, so a page that does not fill the screen loads the next.
        atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        // Example: first 10 with 5 visible of 15 items sets atEnd. An empty list never does, since
        // totalItemCount must be above 0.
        loadIfAtEnd();
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Checks again once scrolling stops, which catches a page that finished loading while
            // the end was already on screen.
            loadIfAtEnd();
        }
    }
}
