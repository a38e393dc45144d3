/*
 * Click handler that opens the AlipayCashcardAdd screen, using the AlipayCashcardManage activity
 * it was built with as the starting context.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.view.View;

final class AddCardClickListener implements View.OnClickListener {
	private AlipayCashcardManage activity;

	AddCardClickListener(AlipayCashcardManage a) {
		this.activity = a;
	}

	@Override
    public final void onClick(View v) {
		Intent intent = new Intent(this.activity,
				AlipayCashcardAdd.class);
		this.activity.startActivity(intent);
	}
}
