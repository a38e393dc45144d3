/*
 * Timer task that leaves the welcome screen: it starts AlipayGphoneLogin with ACTION_MAIN and then
 * finishes WelcomeUse, so pressing back doesn't return to it.
 */
package com.alipay.android.client.pad;

import android.content.Intent;

import java.util.TimerTask;

/**
 * 启动支付宝登录。
 * 
 *
 */
final class WelcomeLaunchTask extends TimerTask {
    private WelcomeUse welcomeActivity;
    WelcomeLaunchTask(WelcomeUse welcomeActivity){
    	this.welcomeActivity = welcomeActivity;
    }

	/*
	 * 进入登录
	 */
	@Override
	public final void run() {
		Intent intent = new Intent(welcomeActivity, AlipayGphoneLogin.class);
		intent.setAction(Intent.ACTION_MAIN);
		welcomeActivity.startActivity(intent);
		welcomeActivity.finish();
	}

}
