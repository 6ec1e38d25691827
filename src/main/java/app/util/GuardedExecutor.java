/*
 * Wraps every submitted task so that an exception thrown while it runs on the wrapped executor is
 * passed to ErrorReporter instead of escaping the task.
 */
package app.util;

import java.util.concurrent.Executor;

class GuardedExecutor implements Executor {
    static class GuardedRunnable implements Runnable {
        private final Runnable delegate;

        GuardedRunnable(Runnable delegate) {
            this.delegate = delegate;
        }

        @Override
        public void run() {
            // Only Exception is caught, so an Error thrown by the task still propagates.
            try {
                this.delegate.run();
            } catch (Exception ex) {
                ErrorReporter.report("Executor", "Background execution failure.", ex);
            }
        }
    }

    private final Executor delegate;

    GuardedExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        this.delegate.execute(new GuardedRunnable(command));
    }
}
