package com.alipay.android.client.pad.apad;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
	private MainActivity mainActivity;

	BackKeyListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		this.mainActivity.dismissPopup();
		return true;
	}

}
