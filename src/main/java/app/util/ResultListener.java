package app.util;

/** Receives the result of a dialog or an event it subscribed to. */
public interface ResultListener<T> {
    void onResult(T result);
}
