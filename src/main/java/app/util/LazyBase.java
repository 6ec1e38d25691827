package app.util;

/**
 * An operation that is settled once (OnceValue): completeWith settles it with a result and returns the outcome;
 * asDeferred gives the once-settled value behind it.
 */
public abstract class LazyBase {
    public abstract Object completeWith(Object result);

    public abstract OnceValue<?> asDeferred();
}
