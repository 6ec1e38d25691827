package app.util;

/** Runs one queued item through its worker's factory on the worker's pool. */
class QueueTask<T> implements Runnable {
    private final T item;
    private final TaskFactory<T> factory;

    QueueTask(T item, TaskFactory<T> factory) {
        this.item = item;
        this.factory = factory;
    }

    @Override
    public void run() {
        factory.createTask(item);
    }
}
