/*
 * Item listener for the account suggestion list of SubItemPayActivity: choosing any entry hides
 * addContactLayout if it is visible; position and id are not used.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

final class SubItemPayItemClickListener implements AdapterView.OnItemClickListener {
    private SubItemPayActivity activity;

    SubItemPayItemClickListener(SubItemPayActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
	if (activity.addContactLayout.getVisibility() == View.VISIBLE) {
	    activity.addContactLayout.setVisibility(View.GONE);
	}
    }

}
