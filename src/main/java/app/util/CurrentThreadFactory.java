package app.util;

/**
 * Provides an event loop for the current thread.
 */
public final class CurrentThreadFactory {

    /**
     * Return event loop, that is tied to current running thread.
     */
    public static final EventLoop getCurrentThreadHandle() {
        Thread current = Thread.currentThread();
        return new ThreadHandle(current);
    }
}
