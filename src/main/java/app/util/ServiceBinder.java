package app.util;

/** A service that ServiceBindManager waits on until it is ready. */
public interface ServiceBinder {
    boolean isReady();
}
