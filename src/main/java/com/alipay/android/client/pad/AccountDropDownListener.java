/*
 * Click handler that opens the account field's suggestion list and, on 3G devices, schedules a
 * CheckCodeTimerTask once after 200 ms.
 */
package com.alipay.android.client.pad;

import android.view.View;

import java.util.Timer;

/**
 * 下拉菜单
 *
 */
final class AccountDropDownListener implements View.OnClickListener {
	private AlipayGphoneLogin login;
	AccountDropDownListener(AlipayGphoneLogin login) {
		this.login = login;
	}
	@Override
	public final void onClick(View v) {
		// A threshold of 1 lets suggestions appear after one typed character.
		login.accountEdit.setThreshold(1);
		login.accountEdit.showDropDown();
		if(DeviceVersion.is3GDevice()){
			Timer timer = new Timer();
			timer.schedule(new CheckCodeTimerTask(login), 200L);
		}
	}
}
