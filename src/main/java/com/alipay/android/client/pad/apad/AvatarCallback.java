/*
 * Takes a loaded avatar bitmap and posts it through runOnUiThread to AvatarSetTask, which puts it
 * in the activity's avatar view.
 */
package com.alipay.android.client.pad.apad;

import android.graphics.Bitmap;

import com.alipay.android.imageutil.BitmapCallback;

final class AvatarCallback implements BitmapCallback {
	final MyAlipayActivity activity;

	public AvatarCallback(MyAlipayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		activity.runOnUiThread(new AvatarSetTask(this, bitmap));
	}
}
