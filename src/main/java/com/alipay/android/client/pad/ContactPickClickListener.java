/*
 * Starts AlipayContact for a result under request code 2, with the title text parsed as the
 * intent's data URI.
 */
package com.alipay.android.client.pad;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * event handling for the contact fetch button
 * 
 * 
 */
final class ContactPickClickListener implements View.OnClickListener {

	private SubItemGetMoneyActivity activity;

	ContactPickClickListener(SubItemGetMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Stores the clicked view's tag in pendingRowKey before the picker starts; the cast throws
		// if the tag is not a String.
		activity.pendingRowKey = (String) v.getTag();
		Intent intent = new Intent(activity, AlipayContact.class);
		Uri uri = Uri.parse(activity.titleText.getText().toString());
		intent.setData(uri);
		activity.startActivityForResult(intent, 2);
	}
}
