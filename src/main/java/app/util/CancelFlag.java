package app.util;

import java.util.concurrent.atomic.AtomicBoolean;

/** Set to cancel the running vault task; the task clears it when it stops. */
public class CancelFlag {
    private static final AtomicBoolean cancelled = new AtomicBoolean(false);

    public static boolean get() {
        return cancelled.get();
    }

    public static void set(boolean value) {
        cancelled.set(value);
    }
}
