package com.alipay.android.client.pad.apad;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private MainActivity mainActivity;

	DismissClickListener(MainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.mainActivity.dialog.dismiss();
	}

}
