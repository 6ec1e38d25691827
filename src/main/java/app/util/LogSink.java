package app.util;

public interface LogSink {
    void debug(String message);

    void debug(String message, Throwable exception);

    void warn(String message);

    void warnOnce(String message, Throwable exception);
}
