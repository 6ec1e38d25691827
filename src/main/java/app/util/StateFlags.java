/*
 * Contract for querying a set of lifecycle states and resetting them.
 */
package app.util;

public interface StateFlags {
    boolean isActive();

    boolean isCancelled();

    boolean isFailed();

    boolean isFinished();

    boolean isLoading();

    boolean isPaused();

    boolean isReady();

    void reset();
}
