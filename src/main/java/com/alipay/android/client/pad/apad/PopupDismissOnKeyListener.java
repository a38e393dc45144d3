/*
 * Dismisses the popup on every key event of any key, down or up, and returns true to consume it.
 */
package com.alipay.android.client.pad.apad;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissOnKeyListener implements View.OnKeyListener {
	PopupDismissOnKeyListener(PopupWindow popup) {
		this.popup = popup;
	}

	private final PopupWindow popup;

	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		popup.dismiss();
		return true;
	}
}
