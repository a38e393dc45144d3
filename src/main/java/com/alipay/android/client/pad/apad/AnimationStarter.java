/*
 * Starts a frame animation from the view's pre-draw callback instead of at once, then lets that
 * draw go ahead.
 */
package com.alipay.android.client.pad.apad;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

final class AnimationStarter implements ViewTreeObserver.OnPreDrawListener {
	private AnimationDrawable animation;

	AnimationStarter(AnimationDrawable background) {
	    this.animation = background;
    }

	@Override
	public final boolean onPreDraw() {
	    // Runs on every pre-draw pass while this listener stays registered; returning true lets
	    // the draw proceed.
	    animation.start();
		return true;
	}
}
