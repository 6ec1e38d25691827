/*
 * Intercepts touches in the search layout so that vertical gestures reach a shared
 * GestureDetector, whose listener calls the controller's onGestureTriggered, while drags that are
 * mostly horizontal are left to the children. onInterceptTouchEvent adds up the movement since the
 * last down to decide each move event, and onTouchEvent passes events to the same detector once
 * this layout owns the stream. A down that the detector does not take is handed to LinearLayout
 * only when it lands on the keyword view. The owner calls setController and setKeywordView after
 * construction.
 */
package com.king.business.sdk.search.views;

import app.util.AppLog2;
import app.util.RunnableGestureListener;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sys.launcher.app.BaseApplication;

public class SearchLinearLayout extends LinearLayout {

    private GestureDetector gestureDetector;

    /**
     * Summed absolute travel on each axis since the last ACTION_DOWN; comparing the two decides
     * whether a move counts as horizontal or vertical.
     */
    private float totalDx;
    private float totalDy;

    /**
     * Position of the previous event, so each move adds only its own step to the totals.
     */
    private float lastX;
    private float lastY;
    private SearchController controller;
    /**
     * Must be set before a down reaches onTouchEvent unconsumed, because its hit rect is read
     * there without a null check.
     */
    private View keywordView;

    public SearchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initGestureDetector();
    }

    public void setController(SearchController controller) {
        this.controller = controller;
    }

    public void setKeywordView(View view) {
        this.keywordView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean ret = false;
        boolean innerRet = false;
        Context context = BaseApplication.getAppContext();
        if(context != null){
            String packageName = context.getPackageName();
            AppLog2.infoDefault(packageName);
        }
        int action = event.getAction();

        // Switches on the raw action, so pointer actions that carry a pointer index fall to the
        // default branch.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts from zero, so travel from an earlier gesture cannot tip the
                // choice.
                totalDx = 0;
                totalDy = 0;

                lastX = event.getX();
                lastY = event.getY();

            {
                innerRet = gestureDetector.onTouchEvent(event);

                if(innerRet) {
                    ret = true;
                } else {
                    ret = super.onInterceptTouchEvent(event);
                }
            }
            break;

            case MotionEvent.ACTION_MOVE:
            {
                float x = event.getX();
                float y = event.getY();
                // Totals grow by absolute steps, so back-and-forth jitter adds up instead of
                // cancelling; e.g. steps of +10 then -10 on x give totalDx 20.
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);
                lastX = x;
                lastY = y;

                // A tie, such as 0 and 0, counts as vertical and goes on to the detector.
                // Horizontal moves skip the detector entirely, so it never sees them.
                if(totalDx > totalDy) {
                    // mostly horizontal drags are not intercepted
                    ret = false;
                }
                else {
                    // we only intercept the vertical event
                    if(gestureDetector.onTouchEvent(event)) {
                        ret = true;
                    }
                    else {
                        ret = super.onInterceptTouchEvent(event);
                    }
                }
            }
            break;

            // Up, cancel and other actions still reach the detector so it can finish the gesture
            // it began on down.
            default:
            {
                if(gestureDetector.onTouchEvent(event)) {
                    ret = true;
                }
                else {
                    ret = super.onInterceptTouchEvent(event);
                }
            }
            break;
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        boolean innerRet = false;
        innerRet = gestureDetector.onTouchEvent(event);
        if(innerRet){
            ret = true;
        }else{
            int action = event.getAction();
            // A down the detector did not take passes to LinearLayout only inside the keyword
            // view's hit rect; anywhere else ret stays true, so the layout still claims the
            // gesture without the default handling.
            if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                final float posx = event.getX();
                final float posy = event.getY();
                Rect rect = new Rect();
                // getHitRect gives bounds in the keyword view's parent coordinates, which match
                // this event's coordinates only when that view is a direct child.
                keywordView.getHitRect(rect);
                boolean isDownOnEditor = rect.contains((int)posx, (int)posy);
                if(isDownOnEditor){
                    ret = super.onTouchEvent(event);
                }
            }else{
                ret = super.onTouchEvent(event);
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return ret;
    }

    private void initGestureDetector() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        // The controller is read when the gesture fires, not now, so setController may come after
        // construction; while it is null a triggered gesture does nothing.
        gestureDetector = new GestureDetector(getContext(), new RunnableGestureListener(new Runnable() {
            @Override
            public void run() {
                if (controller != null) {
                    controller.onGestureTriggered();
                }
            }
        }));

        int sdkInt = Build.VERSION.SDK_INT;
    }
}
