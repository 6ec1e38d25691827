/*
 * Tracks one request's timeout and retry count: each retry call raises the count, grows the
 * timeout by the multiplier, and rethrows the given error once the count passes the maximum.
 */
package app.util;

public class BackoffRetryPolicy implements RetryPolicy {

    /**
     * The current timeout in milliseconds.
     */
    private int timeoutMs;

    /**
     * The current retry count.
     */
    private int retryCount;

    /**
     * The maximum number of retries.
     */
    private final int maxRetries;

    private final float backoffMultiplier;

    public BackoffRetryPolicy() {
        this(10000, 1, 1.0f);
    }

    public BackoffRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        timeoutMs = initialTimeoutMs;
        maxRetries = maxNumRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    @Override
    public int getCurrentTimeout() {
        return timeoutMs;
    }

    @Override
    public int getCurrentRetryCount() {
        return retryCount;
    }

    @Override
    public void retry(ImageError error) throws ImageError {
        retryCount++;
        // The timeout grows by timeoutMs * multiplier, so 10000 ms with 1.0 becomes 20000 ms. The
        // compound assignment narrows the float sum back to int.
        timeoutMs += (timeoutMs * backoffMultiplier);
        if (!hasAttemptRemaining()) {throw error;}
    }

    protected boolean hasAttemptRemaining() {
        // With maxRetries 1, the first retry leaves the count at 1 and passes. The second makes it
        // 2 and throws.
        return retryCount <= maxRetries;
    }

}
