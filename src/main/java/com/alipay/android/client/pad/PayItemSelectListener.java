/*
 * Spinner handler that copies the selected position's id and state from the parallel lists
 * channelIds and channelStates, which must match the adapter's order and size. onNothingSelected
 * keeps the previous choice.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

/**
 * channel selection for payment
 * 
 */
final class PayItemSelectListener implements AdapterView.OnItemSelectedListener {

	private SubItemPayActivity activity;

	PayItemSelectListener(SubItemPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		activity.selectedChannelId = activity.channelIds.get(position);
		activity.singleChannelState = activity.channelStates.get(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
