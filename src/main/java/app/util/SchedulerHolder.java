/*
 * Lazily holds one process-wide BaseScheduler. It uses the factory's scheduler when that is
 * non-null and otherwise a LooperScheduler on the main looper.
 */
package app.util;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Scheduler Holder Class
 */
public final class SchedulerHolder {
    private static final AtomicReference<SchedulerHolder> INSTANCE = new AtomicReference<SchedulerHolder>();
    /**
     * Scheduler instance
     */
    private final BaseScheduler scheduler;

    private SchedulerHolder() {
        BaseScheduler activity = SingletonHolder.getInstance().getFactory().getScheduler();
        if (activity != null) {
            this.scheduler = activity;
        } else {
            this.scheduler = new LooperScheduler(Looper.getMainLooper());
        }
    }

    /**
     * Lock-free setup: concurrent first callers may each build a holder, so the constructor can
     * run more than once. compareAndSet lets one holder win, and the losers loop and return the
     * stored one, so every caller gets the same scheduler.
     */
    private static SchedulerHolder getInstance() {
        for (; ; ) {
            SchedulerHolder current = INSTANCE.get();
            if (current != null) {
                return current;
            }
            current = new SchedulerHolder();
            if (INSTANCE.compareAndSet(null, current)) {
                return current;
            }
        }
    }

    /**
     * Get scheduler
     */
    public static BaseScheduler getScheduler() {
        return getInstance().scheduler;
    }
}
