/*
 * Mutable state for a paged list: current page, selection, title and subtitle, entry and extra
 * lists, and a total count.
 */
package com.alipay.android.client.pad;

import java.util.ArrayList;

final class PagedListState {
    int pageIndex;
    int selectedIndex;
    String title;
    String subtitle;
    ArrayList entries;
    int totalCount;
    ArrayList extras;

    PagedListState() {

        this.pageIndex = 0;
        // -1 means nothing is selected, because 0 is a valid first position.
        this.selectedIndex = -1;
        this.title = "";
        this.subtitle = "";
        // Both lists start empty rather than null, so callers can add to them without a null
        // check.
        this.entries = new ArrayList();
        this.totalCount = 0;
        this.extras = new ArrayList();
    }
}
