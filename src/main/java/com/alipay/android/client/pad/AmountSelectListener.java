/*
 * Fills the amount description label each time the prepaid-card amount spinner changes, reading
 * the text from the activity's amountDescs list.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the description of the chosen prepaid-card amount under the amount spinner.
 */
final class AmountSelectListener implements AdapterView.OnItemSelectedListener {
	private SubItemAccountInputActivity activity = null;

	AmountSelectListener(final SubItemAccountInputActivity activity) {
		this.activity = activity;
	}

	/**
	 * position indexes amountDescs directly, so that list must hold one entry per spinner item, in
	 * the same order. When nothing is selected, the last text stays.
	 */
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.amountDesc.setText(activity.amountDescs.get(position));
	}

	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
