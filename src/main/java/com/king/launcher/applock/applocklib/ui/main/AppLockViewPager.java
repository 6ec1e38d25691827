/*
 * Defines a ViewPager whose swipe paging can be switched off. While pagingEnabled is false, touch
 * handling and interception both return false, so swipes neither change pages nor get taken from
 * child views.
 */
package com.king.launcher.applock.applocklib.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class AppLockViewPager extends ViewPager {

    /**
     * This starts as true, so by default the pager behaves like a plain ViewPager.
     */
    private boolean pagingEnabled = true;

    public AppLockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !pagingEnabled ? false : super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !pagingEnabled ? false : super.onInterceptTouchEvent(event);
    }


}
