/*
 * Switches the shared activity to its account panel on click: the password layout is hidden, the
 * content view shown, and the selected state moves from the password button to the account button.
 */
package com.alipay.android.client.pad;

import android.view.View;

final class AccountTabListener implements View.OnClickListener {
	private AlipayAccountManage activity = null;

	AccountTabListener(final AlipayAccountManage activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.passwordLayout.setVisibility(View.GONE);
		activity.contentView.setVisibility(View.VISIBLE);
		activity.setPasswordButton.setSelected(false);
		activity.myAccountButton.setSelected(true);
	}
}
