/*
 * Turns horizontal flings on an AlipayViewMsg into next or previous message steps, with a minimum
 * travel of half the screen width set in the constructor.
 */
package com.alipay.android.client.pad;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alipay.android.common.PageTimeTracker;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final int minDistance;

    private AlipayViewMsg msgView = null;

    FlingGestureListener(AlipayViewMsg mv) {
        msgView = mv;
        // half of the screen width
        minDistance = PageTimeTracker.getDisplayMetrics(mv).widthPixels / 2;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {
        float yChange = 0;

        // yChange holds the absolute horizontal speed, which must exceed 200 for either direction.
        if (velocityX < 0)
            yChange = velocityX * (-1);
        else
            yChange = velocityX;

        // Vertical drift over 100 pixels either way ignores the fling. Otherwise, with minDistance
        // 400 on an 800-pixel-wide screen, a leftward move from x 600 to x 150 (450 pixels) at
        // speed 900 shows the next message, and the same move rightward shows the previous one.
        if ((e1.getY() - e2.getY()) > 100 || (e1.getY() - e2.getY()) < -100) {
        } else if (e1.getX() - e2.getX() > minDistance && yChange > 200) {
            AlipayViewMsg.showNext(msgView);
        } else if (e2.getX() - e1.getX() > minDistance && yChange > 200) {
            AlipayViewMsg.showPrevMsg(msgView);
        }

        return false;
    }
}
