package app.util;

/** Runs one queued item through its worker's process on the worker's executor. */
public class ProcessTask<T> implements Runnable {

    private final T item;
    private final QueueWorker<T> worker;

    public ProcessTask(T item, QueueWorker<T> worker) {
        this.item = item;
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.process(item);
    }
}
