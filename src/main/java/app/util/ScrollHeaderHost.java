/*
 * Contract for a component that reports view positions to a listener and accepts a header height
 * in pixels.
 */
package app.util;

public interface ScrollHeaderHost {

    void setScrollListener(ViewPositionListener positionListener);

    void setHeadViewHeight(int intHeightPx);
}
