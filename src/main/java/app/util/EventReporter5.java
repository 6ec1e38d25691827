/*
 * Contract for reporting tagged events, optionally with a count, plus a readiness check and a log
 * call.
 */
package app.util;

public interface EventReporter5 {
    void reportEvent(String tag, String title);

    void reportEventWithCount(String tag, String title, int count);

    boolean isReady();

    void log(String tag, String params);
}
