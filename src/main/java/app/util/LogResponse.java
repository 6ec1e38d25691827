/*
 * RetryDelay whose delay is a fixed number of milliseconds given at construction.
 */
package app.util;

final class LogResponse extends RetryDelay {
    private final long nextRequestWaitMillis;

    LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public long getDelayMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public String toString() {
        return "LogResponse{nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }

    /**
     * Matches any RetryDelay with an equal getDelayMillis, not only a LogResponse, so another
     * RetryDelay subclass with the same delay compares equal from this side.
     */
    @Override
    public boolean equals(Object o) {
        boolean result;
        if (o == this) {
            result = true;
        } else if (o instanceof RetryDelay) {
            RetryDelay that = (RetryDelay)o;
            result = this.nextRequestWaitMillis == that.getDelayMillis();
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Folds the upper 32 bits into the lower ones by XOR, then XORs the result with 1000003; a
     * delay of 1 gives 1 ^ 1000003 = 1000002.
     */
    @Override
    public int hashCode() {
        long h = this.nextRequestWaitMillis;
        return 1000003 ^ (int)(h ^ h >>> 32);
    }
}
