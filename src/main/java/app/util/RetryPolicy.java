/*
 * Retry contract that exposes the current timeout and retry count; retry takes an ImageError and
 * may throw it.
 */
package app.util;

public interface RetryPolicy {
	int getCurrentTimeout();

	int getCurrentRetryCount();

	void retry(ImageError error) throws ImageError;
}
