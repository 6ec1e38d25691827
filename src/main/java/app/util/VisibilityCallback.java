package app.util;

/**
 * Callback for a visibility change, with a flag saying whether to animate it.
 */
public interface VisibilityCallback
{
    void onVisibilityChanged(boolean visible, boolean animate);
}
