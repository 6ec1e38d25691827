package app.util;

/**
 * the listener of state
 */
public interface StateListener2 {
    /**
     * the interface to notify waiting start of state
     */
    void onStart();

    /**
     * the interface to notify waiting progress state
     * @param percent the percent
     */
    void onProgress(final int percent);

    /**
     * the interface to notify waiting stop of state
     */
    void onFinish();
}
