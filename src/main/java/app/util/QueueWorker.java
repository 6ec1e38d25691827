/*
 * Runs as a thread that takes items from a blocking queue and hands each one to an executor as a
 * ProcessTask that wraps the item and this worker. Subclasses must set taskQueue and executor
 * before start or enqueue, because both start as null.
 */
package app.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;

public abstract class QueueWorker<T> extends Thread implements Mapper<T> {
    protected BlockingQueue<T> taskQueue = null;
    protected ExecutorService executor = null;
    private volatile boolean stopped = false;

    protected ExecutorService getExecutor() {
        return executor;
    }

    protected BlockingQueue<T> getTaskQueue() {
        return taskQueue;
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                // Any exception, interruption included, is printed and the loop goes on to the
                // next item.
                dispatchNext();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void dispatchNext() throws InterruptedException {
        // take blocks this thread until an item is available.
        T item = getTaskQueue().take();
        // 将任务提交给线程池处理
        getExecutor().submit(new ProcessTask<T>(item, this));
    }

    /** Handles one item of the queue on the worker's executor. */
    public abstract TaskResult process(T item);

    public void enqueue(T request) {
        // On a full bounded queue, BlockingQueue.add throws IllegalStateException instead of
        // waiting.
        getTaskQueue().add(request);
    }

    @Override
    public BaseModel2 map(T req) {
        return null;
    }

}
