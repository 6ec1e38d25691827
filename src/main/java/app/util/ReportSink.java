package app.util;

/** Where the launcher's error and event reports go (ReportSender posts them to the report server). */
public interface ReportSink {

    void reportError(int code, String message, String query);

    void report(String query);
}
