/*
 * Wraps a Task4 listener in an ErrorListenerAdapter and installs it on an error source.
 */
package app.util;

public final class ListenerBinder {
    public static final void attachListener(ErrorSource<?> errorSource, Task4 listener) {
        errorSource.setErrorListener(new ErrorListenerAdapter(listener));
    }
}
