package app.util;

/** A theme's overlay layer content: told when its layer attaches and of the gestures on it. */
public interface ThemeOverlay {
    void onAttach(RenderEvent event);

    void onGesture(int type, int action, float x, float y, float[] values);

    void release();
}
