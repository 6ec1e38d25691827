/*
 * ResourceCache subclass backed by one TaskExecutor, built in the constructor from capacity,
 * thread count, keep-alive time and thread name. execute ignores the dispatch context and submits
 * only the runnable. executeWith also forwards the tracker and interrupt flag, and close shuts the
 * executor down.
 */
package app.util;

public class SerialTaskRunner extends ResourceCache {
    private final int capacity;
    private final int threadCount;
    private final long keepAliveMillis;
    private final String threadName;
    private TaskExecutor executor;
    public SerialTaskRunner(int capacity, int threadCount, long keepAliveMillis,String threadName){
        super();
        this.capacity = capacity;
        this.threadCount = threadCount;
        this.keepAliveMillis = keepAliveMillis;
        this.threadName =  threadName;
        executor = createExecutor();
    }

    private final TaskExecutor createExecutor(){
        return new TaskExecutor(capacity,threadCount,keepAliveMillis,threadName);
    }

    @Override
    public void execute(DispatchContext dispatchContext, Runnable runnable) {
        // Only the runnable is supplied; every other argument is left to the executor's defaults.
        TaskExecutor.execute$default(executor,runnable,null,false,6,null);
    }

    public final void executeWith(Runnable runnable,ProgressTracker tracker,boolean interrupt){
        executor.executeWith(runnable,tracker,interrupt);
    }

    @Override
    public void close() {
        executor.close();
    }


}
