package com.alipay.android.client.pad.apad;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class SetBitmapRunnable implements Runnable {
	private final Bitmap bitmap;
	private AvatarCallback holder;

	SetBitmapRunnable(AvatarCallback newsHolder, Bitmap bitmap) {
		this.holder = newsHolder;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		if (this.bitmap != null)
			this.holder.activity.avatarView.setImageDrawable(new BitmapDrawable(this.bitmap));
	}

}
