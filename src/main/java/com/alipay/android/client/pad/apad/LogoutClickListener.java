package com.alipay.android.client.pad.apad;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alipay.android.client.pad.AlipayGphoneLogin;
import com.alipay.android.client.pad.AppConfig;
import com.alipay.android.client.pad.LogoutTask;
import com.alipay.android.net.http.LogoutHelper;

final class LogoutClickListener implements View.OnClickListener {
	private MainActivity mainActivity;
	private final Activity currentActivity;

	LogoutClickListener(MainActivity mainActivity2, Activity activity) {
		mainActivity = mainActivity2;
		currentActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.mainActivity.dismissPopup();
		this.mainActivity.dialog.dismiss();
		new Thread(new LogoutTask(currentActivity)).start();
		LogoutHelper.logout();
		AppConfig.accountInfoCache = null;
		AppConfig.tradeRecordCache = null;
		AppConfig.tradeRemindCache = null;
		AppConfig.accountInfoCache2 = null;
		AppConfig.loggedIn = false;
		Intent intent = new Intent(currentActivity, AlipayGphoneLogin.class);
		currentActivity.startActivity(intent);
		currentActivity.finish();
	}

}
