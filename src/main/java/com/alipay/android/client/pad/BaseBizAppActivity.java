package com.alipay.android.client.pad;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

public class BaseBizAppActivity extends Activity {
	private Button backButton;

	/**
	 * Runs after the subclass's onCreate has set its layout, so every subclass layout must contain
	 * R.id.Back.
	 */
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		backButton = (Button) findViewById(R.id.Back);
		backButton.setOnClickListener(new BackKeyClickListener(this));
	}

	/**
	 * Back closes the screen; the title bar's Back button (BackKeyClickListener) comes here with no event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
