/*
 * Runs on the UI thread and shows a loaded bitmap in the activity's avatar view, reached through
 * the owning AvatarCallback.
 */
package com.alipay.android.client.pad.apad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class AvatarSetTask implements Runnable {
	private Bitmap bitmap;
	private AvatarCallback owner;

	AvatarSetTask(AvatarCallback avatarCallback, Bitmap bitmap) {
		owner = avatarCallback;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		// A null bitmap leaves the current avatar as it is.
		if (bitmap != null) {
			owner.activity.avatarView.setImageDrawable(new BitmapDrawable(bitmap));
		}
	}
}
