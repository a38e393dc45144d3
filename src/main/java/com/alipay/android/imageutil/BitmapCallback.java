/*
 * Callback interface that receives a Bitmap once it has been loaded.
 */
package com.alipay.android.imageutil;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded(final Bitmap bitmap);
}
