/*
 * Exposes a single time value in milliseconds.
 */
package app.util;

public interface Timestamped {
    long getTimeMillis();
}
