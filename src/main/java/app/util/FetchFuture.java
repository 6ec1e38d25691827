/*
 * A FutureTask whose isDone also requires the done() callback to have run, so it reports
 * completion only after done() has set the flag.
 */
package app.util;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class FetchFuture extends FutureTask<ConfigResult2> {
    private boolean finished;

    FetchFuture(Callable<ConfigResult2> callable) {
        super(callable);
    }

    @Override // java.util.concurrent.FutureTask
    public boolean isDone() {
        return super.isDone() && this.finished;
    }

    @Override // java.util.concurrent.FutureTask
    protected void done() {
        // FutureTask calls done() once the task completes normally, fails or is cancelled.
        this.finished = true;
        super.done();
    }
}
