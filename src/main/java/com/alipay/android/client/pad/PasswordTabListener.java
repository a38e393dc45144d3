/*
 * Click handler for the "set password" tab of AlipayAccountManage that swaps the visible panel and
 * the tab highlight; it holds only the activity whose views it changes.
 */
package com.alipay.android.client.pad;

import android.view.View;

/**
 * The "set password" tab: shows the password list in place of the account page.
 */
final class PasswordTabListener implements View.OnClickListener {
	private AlipayAccountManage activity = null;

	PasswordTabListener(final AlipayAccountManage activity) {
		this.activity = activity;
	}

	/**
	 * Panels and tab selection change together, so the selected tab always matches the visible
	 * panel.
	 */
	public final void onClick(View view) {
		activity.contentView.setVisibility(View.GONE);
		activity.passwordLayout.setVisibility(View.VISIBLE);
		activity.myAccountButton.setSelected(false);
		activity.setPasswordButton.setSelected(true);
	}
}
