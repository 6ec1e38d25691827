package app.util;

/** Delivers job results to the listeners registered in CacheStore. */
public class TaskResultHub {
    private static final TaskResultHub instance = new TaskResultHub();

    public static TaskResultHub getInstance() {
        return instance;
    }

    public void deliver(TaskResult result) {
        if (result == null) {
            return;
        }
        for (EventDispatcher2 dispatcher : CacheStore.getInstance().getDispatchers()) {
            dispatcher.dispatch(result);
        }
    }
}
