/*
 * Callback interface for touch input: click and tap events tagged with a Gesture.GestureTarget,
 * raw down, up and cancel events, and fling velocities plus scroll and drag deltas.
 */
package app.util;

import android.view.MotionEvent;

public interface GestureListener2 {

    void onClickEvent(MotionEvent event, Gesture.GestureTarget type);

    void onTapEvent(MotionEvent event, Gesture.GestureTarget type);

    void onTouchDown(MotionEvent event);

    void onTouchUp(MotionEvent event);

    void onTouchCancel(MotionEvent event);

    void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    void onScroll(MotionEvent e1, float dx, float dy);

    void onDrag(MotionEvent e1, float dx, float dy);
}
