/*
 * Toggles the card-number hint of AlipayCashcardAdd as the number field gains or loses focus.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * Shows the card-holder hint under the card number while the number field has the focus.
 */
final class FocusChangeListener implements View.OnFocusChangeListener {
	private AlipayCashcardAdd activity = null;

	FocusChangeListener(final AlipayCashcardAdd activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// The hint is looked up again on every change. It is set to GONE rather than INVISIBLE, so
		// it takes no room in the layout while hidden.
		activity.findViewById(R.id.hint_cashcard_number)
				.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
	}
}
