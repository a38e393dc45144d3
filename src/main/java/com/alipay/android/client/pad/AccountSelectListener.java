/*
 * Keeps the withdraw screen in step with the chosen bank card. Selecting position n copies the nth
 * entry of the screen's parallel card lists into its token, card type, description and amount
 * views.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

/**
 * This class handles account selection.
 * 
 *
 */
final class AccountSelectListener implements AdapterView.OnItemSelectedListener {
	
	private SubItemAccountOutputActivity activity;
	
	AccountSelectListener(SubItemAccountOutputActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	public final void onItemSelected(final AdapterView adapter,
			final View view, final int position, final long id) {
		// The lists must have the same length and order. An out-of-range index or a bad cast is
		// swallowed, which leaves the earlier fields updated and the later ones stale.
		try {
			activity.token = (String) activity.bankIds.get(position);
			activity.cardType = (String) activity.bankTypes.get(position);
			activity.infoView.setText((CharSequence)activity.bankDescs.get(position));
			activity.checkMoneyView.setText((CharSequence)activity.bankWithdrawAmounts.get(position));
		} catch (Exception ex) {

		}
	}

	@SuppressWarnings("rawtypes")
	public final void onNothingSelected(final AdapterView adapterview) {

	}
}
