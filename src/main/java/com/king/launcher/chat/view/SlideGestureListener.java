/*
 * A gesture listener that reports a scroll as handled only when it moves more vertically than
 * horizontally, so the owning GestureDetector claims vertical drags.
 */
package com.king.launcher.chat.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.util.Preconditions3;
import app.util.StringLookup;

/**
 * 侧滑手势监听器，处理滑动手势
 */
public final class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {
    SlideGestureListener() {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Preconditions3.checkNotNullParameter(e1, StringLookup.decode("XQk="));
        Preconditions3.checkNotNullParameter(e2, StringLookup.decode("XQo="));
        // For example, distanceY 12 and distanceX 5 returns true, while equal distances return
        // false and leave the event to the default handling.
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}
