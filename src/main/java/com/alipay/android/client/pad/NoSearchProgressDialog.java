/*
 * Progress dialog whose onSearchRequested returns false, so pressing the search key while it shows
 * starts no search.
 */
package com.alipay.android.client.pad;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加屏蔽的dialog。
 *
 */
public final class NoSearchProgressDialog extends ProgressDialog {
	public NoSearchProgressDialog(Context context) {
		super(context);
	}

	@Override
	public final boolean onSearchRequested() {
		return false;
	}
}
