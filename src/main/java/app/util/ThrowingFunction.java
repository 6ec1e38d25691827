/*
 * A function whose apply may throw the declared exception type TException.
 */
package app.util;

public interface ThrowingFunction<TInput, TResult, TException extends Throwable> {

    TResult apply(final TInput input) throws TException;
}
