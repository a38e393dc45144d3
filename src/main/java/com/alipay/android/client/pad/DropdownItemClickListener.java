/*
 * When any suggestion in the account dropdown is clicked, hides the shared accountHintLayout if it
 * is showing. AutoCompleteWatcher and SearchTextWatcher make it visible again on the next edit.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

/**
 * listener for autocomplete input box and its dropdown list item
 * 
 */
final class DropdownItemClickListener implements AdapterView.OnItemClickListener {
	private SubItemGetMoneyActivity activity;

	DropdownItemClickListener(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (activity.accountHintLayout.getVisibility() == View.VISIBLE) {
			activity.accountHintLayout.setVisibility(View.GONE);
		}
	}
}
