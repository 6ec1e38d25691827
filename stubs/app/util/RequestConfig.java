// Stand-in for the weather SDK's request settings (the SDK is served by no registry).
package app.util;

public class RequestConfig {
    /** 0: locate the device first; 1: use the stored place; 2: not supported by this client. */
    public int mode;
    public long timeoutMillis = 30000L;
    public float distance;
    /** Wait before locating, and the oldest location fix that may be used. */
    public long delayMs;
    public long maxAgeMs;
}
