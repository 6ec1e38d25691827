package app.util;

/** One image load for one target. */
public interface Request2 {
    void begin();

    void pause();

    void clear();

    boolean isRunning();

    boolean isComplete();

    boolean isCanceled();

    boolean isFailed();

    void recycle();
}
