package app.util;

/** The lock screen's ad loader as the host registers it: its load state and last error code. */
public interface AdLoader5 {
    int getLoadState();

    int getErrorCode();
}
