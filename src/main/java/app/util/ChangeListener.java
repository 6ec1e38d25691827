/*
 * Job that can also be notified of a change with a CancellableTask.
 */
package app.util;

public interface ChangeListener extends Job {
    void notifyChanged(final CancellableTask task);
}
