/*
 * Ties resultLayout's visibility to a checkbox: visible while checked, GONE (taking no layout
 * space) while unchecked. It reads only isChecked, not which button fired.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.CompoundButton;

/**
 * checkbox listener that shows or hides the result layout
 * 
 */
final class PayCheckedVisibilityListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	private SubItemPayActivity activity;

	PayCheckedVisibilityListener(SubItemPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.resultLayout.setVisibility(View.VISIBLE);
		} else {
			activity.resultLayout.setVisibility(View.GONE);
		}
	}
}
