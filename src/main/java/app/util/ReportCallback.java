package app.util;

/** Told how a reported job goes: its progress, its result and that it is done. */
public interface ReportCallback {
    void onDone();

    void onProgress(int progress);

    void onResult(AdData finished);
}
