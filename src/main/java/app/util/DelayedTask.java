/*
 * Base Runnable that carries delay, interval and state flags, with the cancelled and started flags
 * read and written under a shared lock; subclasses supply run().
 */
package app.util;

import android.os.Handler;

public abstract class DelayedTask implements Runnable {

    long delay;
    public long interval;
    final Object lock = new Object();
    Handler handler;
    long lastRunTime;
    boolean running;
    boolean cancelled;
    boolean started;
    boolean repeating;

    boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    void cancel() {
        synchronized (lock) {
            cancelled = true;
        }
    }

    boolean tryStart() {
        synchronized (lock) {
            // Only the first call can return true, and only when interval is positive; every call
            // marks the task as started.
            boolean result = !started && interval > 0;
            started = true;
            return result;
        }
    }

    @Override
    public abstract void run();

}
