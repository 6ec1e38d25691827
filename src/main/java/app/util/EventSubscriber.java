package app.util;

import java.util.concurrent.Executor;

public interface EventSubscriber {

    /**
     * Subscribe to particular event using given listener
     *
     * @param eventClass Event class
     * @param executor   Executor to receive events on
     * @param listener   Listener
     */
    <T> void subscribe(Class<T> eventClass, Executor executor, ResultListener<? super T> listener);
}
