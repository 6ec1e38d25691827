package app.util;

/**
 * The touch state that a 3D theme reads once a frame (GestureDispatcher.update): the drag layer
 * records where the finger went down and moves, and whether a drag is on.
 */
public class GuideSettings {
    /** The size of the page being drawn. */
    public static final Viewport appConfig = new Viewport();

    private static boolean dragging;
    private static boolean touching;
    private static boolean pointerUpdated;
    private static final float[] pointer = new float[2];
    private static float downX, downY, lastX, lastY;

    public static class Viewport {
        public int width;
        public int height;
    }

    public static synchronized void setDragActive(boolean active) {
        dragging = active;
        touching = active;
    }

    public static synchronized void setTouchDown(float x, float y) {
        downX = lastX = x;
        downY = lastY = y;
    }

    public static synchronized void recordTouch(float x, float y) {
        pointer[0] = x;
        pointer[1] = y;
        pointerUpdated = true;
    }

    public static synchronized void recordMove(float x, float y) {
        lastX = x;
        lastY = y;
        recordTouch(x, y);
    }

    public static synchronized boolean hasPointerUpdate() {
        return pointerUpdated;
    }

    public static synchronized void consumePointerUpdate() {
        pointerUpdated = false;
    }

    public static synchronized float[] getPointerXY() {
        return new float[] {pointer[0], pointer[1]};
    }

    public static synchronized boolean isDragging() {
        return dragging;
    }

    /** A finger is held down (from the drag's touch-down to its end). */
    public static synchronized boolean isHolding() {
        return touching;
    }

    public static synchronized boolean isTouching() {
        return touching;
    }

    public static synchronized float getRelativeX() {
        return lastX - downX;
    }

    public static synchronized float getRelativeY() {
        return lastY - downY;
    }

    public static synchronized float getAbsoluteX() {
        return lastX;
    }

    public static synchronized float getAbsoluteY() {
        return lastY;
    }
}
