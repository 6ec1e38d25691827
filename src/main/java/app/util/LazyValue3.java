/*
 * A Provider that calls its wrapped provider on the first get only and caches the result, using
 * double-checked locking on the volatile value. A null result is cached too, because the sentinel
 * differs from null.
 */
package app.util;

import javax.inject.Provider;

public class LazyValue3<T> implements Provider<T> {

    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> delegate;
    private volatile Object value = UNINITIALIZED;

    public LazyValue3(Provider<T> supplier) {
        this.delegate = supplier;
    }

    @Override
    public T get() {
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    value = result = delegate.get();
                    // The delegate is dropped once its value is stored. If delegate.get() throws,
                    // value stays at the sentinel and the next call tries again.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
