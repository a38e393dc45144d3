/*
 * Dialog key listener that consumes the search key by returning true and returns false for every
 * other key, so those keep their normal handling.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 拦截dialog上的search键
 * 
 */
final class SearchKeyIgnoreListener implements DialogInterface.OnKeyListener {
	SearchKeyIgnoreListener() {
		super();
	}

	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// 拦截search键
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}
}
