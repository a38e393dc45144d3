/*
 * Starts an AnimationDrawable from a view tree's pre-draw callback, so the animation begins once
 * the view is about to be drawn.
 */
package com.alipay.android.client.pad;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

/**
 * 开始动画.
 */
final class AnimationStartOnPreDrawListener implements
        ViewTreeObserver.OnPreDrawListener {
    private final AnimationDrawable drawable;

    AnimationStartOnPreDrawListener(AnimationDrawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Called before every frame while it stays registered, so start() runs again each time.
     * Returning true lets the draw go ahead.
     */
    public final boolean onPreDraw() {
        drawable.start();
        return true;
    }
}
