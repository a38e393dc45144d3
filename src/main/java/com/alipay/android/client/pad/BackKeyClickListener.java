/*
 * Click handler that simulates a back press by calling the activity's onKeyDown with KEYCODE_BACK
 * and a null KeyEvent.
 */
package com.alipay.android.client.pad;

import android.view.KeyEvent;
import android.view.View;

/**
 * 模拟按键一下返回键
 *
 */
final class BackKeyClickListener implements View.OnClickListener{
	private BaseBizAppActivity activity;

	BackKeyClickListener(
			BaseBizAppActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
