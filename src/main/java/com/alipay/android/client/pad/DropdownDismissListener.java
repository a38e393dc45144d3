/*
 * Item-click listener that hides the activity's addToContactsLayout when any list item is picked.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

final class DropdownDismissListener
implements AdapterView.OnItemClickListener {
    private SubItemGetMoneyActivity activity;

    DropdownDismissListener(SubItemGetMoneyActivity subItemGetMoneyActivity) {
        this.activity = subItemGetMoneyActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // 0 is View.VISIBLE and 8 is View.GONE; a layout that is already hidden or invisible is
        // left as it is.
        if (this.activity.addToContactsLayout.getVisibility() == 0) {
            this.activity.addToContactsLayout.setVisibility(8);
        }
    }
}
