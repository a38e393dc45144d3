package com.alipay.android.client.pad.apad;

import android.view.View;
import android.widget.PopupWindow;

final class PopupActionClickListenerB implements View.OnClickListener {
	PopupActionClickListenerB(MainMenuItemClickListener mainMenuItemClickListener,
			PopupWindow popupWindow2, View anchorView) {
		this.host = mainMenuItemClickListener;
		this.popup = popupWindow2;
		this.anchorView = anchorView;
	}

	private final View anchorView;
	private MainMenuItemClickListener host;
	private final PopupWindow popup;

	/**
	 * The clicked view is ignored. The popup and anchor captured at construction go to
	 * MainActivity.reshowPopup.
	 */
	public final void onClick(View v) {
		MainActivity.reshowPopup(host.activity, popup, anchorView);
	}
}
