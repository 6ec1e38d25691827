package app.util;

/**
 * The request that HttpRequestHelper runs for (AsyncRequestTask): its connect and socket timeouts in
 * milliseconds, and where the upload (phase 0) and the download (phase 1) stand.
 */
public interface ProgressListener {
    int getConnectTimeout();

    int getSocketTimeout();

    void notifyProgress(int phase, long current, long total);
}
