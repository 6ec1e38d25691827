/*
 * Defines a RelativeLayout for the lock screen that leaves touch interception entirely to the
 * RelativeLayout default handling.
 */
package com.king.launcher.applock.applocklib.ui.lockscreen.ui;

import app.util.StringDecoder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ADView extends RelativeLayout {
    private static final String label = StringDecoder.decode("");

    public ADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
