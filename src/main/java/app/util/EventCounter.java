/*
 * Keeps two thread-safe tallies, a running total and a retry count, and only the retry count can
 * be set back to zero.
 */
package app.util;

import java.util.concurrent.atomic.AtomicInteger;

public final class EventCounter {

    private final AtomicInteger total = new AtomicInteger();
    private final AtomicInteger retries = new AtomicInteger();

    public void incrementTotal() {
        total.getAndIncrement();
    }

    public void incrementRetries() {
        retries.getAndIncrement();
    }

    public void resetRetries() {
        retries.set(0);
    }

}
