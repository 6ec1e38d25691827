package app.util;

public interface RetryPolicy<TInput, TResult> {
	TInput shouldRetry(TInput attemptNum, TResult cause);
}
