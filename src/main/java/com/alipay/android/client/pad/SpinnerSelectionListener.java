/*
 * Keeps the register's chosen channel in step with the spinner. channelIds and channelStates are
 * parallel lists indexed by spinner position, so each needs at least as many entries as the
 * spinner has items.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * 选择卡通渠道，拿到对应卡通的Id。
 *
 */
final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	private AlipayCashRegister owner;
	
	SpinnerSelectionListener(AlipayCashRegister alipayCashRegister) {
		this.owner = alipayCashRegister;
	}
	
	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		owner.channelId = owner.channelIds.get(position);
		owner.channelState = owner.channelStates.get(position);
	}

	/**
	 * When nothing is selected, the last chosen id and state are kept.
	 */
	@Override
	public final void onNothingSelected(AdapterView parent) {
		
	}
	
}
