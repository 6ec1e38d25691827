package app.util;

/**
 * The interface Callback8.
 */
public interface Callback8 {
    public void onComplete();
}
