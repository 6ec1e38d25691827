package app.util;

/** Runs tasks by priority on a pool of threadNum threads. */
public abstract class BaseExecutor {
    protected final int threadNum;

    public BaseExecutor(int threadNum) {
        this.threadNum = threadNum;
    }

    public abstract void execute(Priority priority, Runnable task);
}
