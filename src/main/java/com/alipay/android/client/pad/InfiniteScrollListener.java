package com.alipay.android.client.pad;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

final class InfiniteScrollListener implements AbsListView.OnScrollListener {
	private SubItemAccountQueryActivity activity = null;

	InfiniteScrollListener(final SubItemAccountQueryActivity activity) {
		this.activity = activity;
	}

	/**
	 * E.g. first item 10 with 8 visible gives scrollPosition 18, one past the last visible index.
	 */
	public final void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 记录最后一个可见项之后的位置
		activity.scrollPosition = firstVisibleItem + visibleItemCount;
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Assumes the container's first child is the RelativeLayout holding the list.
		RelativeLayout contentView = (RelativeLayout) activity.contentContainer
				.getChildAt(0);
		ListView listView = (ListView) contentView
				.findViewById(R.id.library_grid_view);
		// The next page loads only when scrolling stops, the view ends exactly at the last row,
		// and fewer items than pageInfo.page (the total) are loaded.
		int lastFullPageIdx = listView.getAdapter().getCount();
		if (activity.scrollPosition == lastFullPageIdx) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& activity.pageInfo.flag < activity.pageInfo.page) {
				// 当下拉滑到最后一item的时候可以自动加载下一页
				SubItemAccountQueryActivity.setRequestPending(activity);
				SubItemAccountQueryActivity.loadMore(activity);
			}
		}
	}
}
