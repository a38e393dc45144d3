/*
 * Routes the bottom-bar clicks, keeping exactly one of the two tab buttons selected so that it
 * matches the tab on show.
 */
package com.alipay.android.client.pad.apad;

import android.view.View;

import com.alipay.android.client.pad.R;

/**
 * Bottom bar of MainActivity. The two tab buttons switch the tab and mark the button of the tab
 * shown. "More" and the settings button inside the popup both toggle the settings popup.
 */
final class MainTabClickListener implements View.OnClickListener {
	private MainActivity activity;

	MainTabClickListener(MainActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.myalipay_btn:
			// The tags are the ones MainActivity.onCreate gives the two tab specs.
			activity.tabHost.setCurrentTabByTag("myAlipay");
			// Selected state is set by hand on both buttons, so each branch must also clear the
			// other one.
			activity.myAlipayButton.setSelected(true);
			activity.consumeButton.setSelected(false);
			break;
		case R.id.consumerecord_btn:
			activity.tabHost.setCurrentTabByTag("consumeRecord");
			activity.myAlipayButton.setSelected(false);
			activity.consumeButton.setSelected(true);
			break;
		case R.id.more_btn:
		case R.id.settings:
			// The clicked view is passed on, so one call serves both the bar button and the
			// settings button inside the popup.
			activity.showPopup(v);
			break;
		default:
			break;
		}
	}
}
