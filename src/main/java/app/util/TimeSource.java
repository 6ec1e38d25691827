package app.util;

/** Tells the current time (SessionManager2's clock). */
public interface TimeSource {
    long currentTimeMillis();
}
