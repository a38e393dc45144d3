/*
 * Click listener that passes the phone input activity to StreamUtil.pickContact, so contact
 * picking runs against that screen.
 */
package com.alipay.android.client.pad;

import android.view.View;
import android.view.View.OnClickListener;

final class ContactClickListener implements OnClickListener {
	private SubItemPhoneInputActivity activity;

	ContactClickListener(SubItemPhoneInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		StreamUtil.pickContact(activity);
	}
}
