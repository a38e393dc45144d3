/*
 * Dialog key listener with the same behaviour: it consumes the search key and passes every other
 * key on by returning false.
 */
package com.alipay.android.client.pad;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener {
	SearchKeyListener() {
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
