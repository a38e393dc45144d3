/*
 * On click, sets the card position back to 1 and asks the activity to request the cards again.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class CardRefreshListener implements View.OnClickListener {
	private SubItemCardActivity activity = null;

	CardRefreshListener(final SubItemCardActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// 重置位置后重新请求
		activity.cardData.position = 1;
		activity.refreshCards();
	}
}
