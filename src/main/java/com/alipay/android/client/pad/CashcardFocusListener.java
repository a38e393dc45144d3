/*
 * When a watched view gains focus, posts an EmptyRunnable at the front of the AlipayCashcardManage
 * handler's queue, so it runs before any messages already waiting; losing focus does nothing.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class CashcardFocusListener implements View.OnFocusChangeListener {

	private AlipayCashcardManage activity;

	CashcardFocusListener(AlipayCashcardManage a) {
		this.activity = a;
	}

	@Override
    public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			this.activity.handler
					.postAtFrontOfQueue(new EmptyRunnable());
		}
	}
}
