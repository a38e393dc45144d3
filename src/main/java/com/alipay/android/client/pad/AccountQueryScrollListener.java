/*
 * Drives paging for the account query list. onScroll records how far down the user can see, in the
 * screen's selectionIndex field, which both callbacks share. When scrolling stops at the last
 * loaded row and the current filter reports more rows than are loaded, onScrollStateChanged tells
 * the screen to load and fetch the next page.
 */
package com.alipay.android.client.pad;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

final class AccountQueryScrollListener implements AbsListView.OnScrollListener
{
	private SubItemAccountQueryActivity parent = null;
	
	 AccountQueryScrollListener(final SubItemAccountQueryActivity parent) {
			super();
			this.parent = parent;
	}
	
	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
    {
        // This is one past the last visible row. A first row of 10 with 5 visible gives 15, which
        // equals an adapter count of 15 exactly when the last row shows.
        this.parent.selectionIndex = firstVisibleItem + visibleItemCount;
    }
    
    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState)
    {
    	RelativeLayout listViewWrapper = (RelativeLayout)this.parent.infoArea.getChildAt(0);
    	ListView listView = (ListView)listViewWrapper.findViewById(R.id.ListViewCanvas);
    	int totalItemCount = listView.getAdapter().getCount();

        // scrolled to the end and more items are available
        if(this.parent.selectionIndex == totalItemCount && scrollState == 0 && totalItemCount < this.parent.currentFilter.totalCount)
        {
        	// Reached only when the list is idle (scrollState 0) and at its end, and fewer rows
        	// are loaded than totalCount. For example, first visible 13 plus 7 visible gives 20,
        	// which equals 20 loaded, and 20 is below a totalCount of 45.
        	SubItemAccountQueryActivity.loadMoreItems(this.parent);
            SubItemAccountQueryActivity.fetchNextPage(this.parent);
        }
    }

}
