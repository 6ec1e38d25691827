/*
 * Wraps a Runnable as a delayed task bound to a TaskQueue, running it and then telling the queue
 * it has finished.
 */
package app.util;

public final class DelayedRunnable extends DelayedTaskBase {
    public final Runnable runnable;

    public DelayedRunnable(Runnable runnable2, long x, TaskQueue taskQueue) {
        super(x, taskQueue);
        this.runnable = runnable2;
    }

    @Override
    public void run() {
        // The finally block reports completion to the queue even when the wrapped runnable throws,
        // so the queue hears about every run whether it succeeds or fails.
        try {
            this.runnable.run();
        } finally {
            this.queue.onTaskFinished();
        }
    }

    @Override
    public String toString() {
        // Produces text of the form Task[name@hex, delay, queue] from the runnable's simple class
        // name, its identity text, the stored delay and the queue.
        StringBuilder builder = new StringBuilder();
        builder.append("Task[");
        builder.append(ObjectDescriber.simpleClassName(this.runnable));
        builder.append('@');
        builder.append(ObjectDescriber.identityHex(this.runnable));
        builder.append(", ");
        builder.append(this.delay);
        builder.append(", ");
        builder.append(this.queue);
        builder.append(']');
        return builder.toString();
    }
}
