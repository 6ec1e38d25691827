/*
 * A scroll view whose touch handling can be switched off, and which passes every scroll-position
 * change to one optional listener. While touch is off, it takes gestures away from its children
 * and then refuses them itself, so neither it nor its content reacts.
 */
package com.king.launcher.folder.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sys.gl.widget.GLScrollView;

public class MyScrollView extends GLScrollView {

    private boolean touchEnabled = true;
    private ScrollListener scrollListener;

    public interface ScrollListener {

        void onScrolled(int l, int t, int oldl, int oldt);

    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean touchEnabled){
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled){
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes the gesture to this view's onTouchEvent, which then declines it
        // because touch is off.
        if (!touchEnabled){
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, only the base class handles the change.
        if (scrollListener != null) {
            scrollListener.onScrolled(l,t,oldl,oldt);
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
