/*
 * Computes the value once on the first get, under the instance lock. A null result is recomputed
 * on the next call.
 */
package app.util;

public abstract class LazyValue2<T> {

    private T value;

    public final T get() {
        synchronized (this) {
            if (this.value == null) {
                this.value = compute();
            }
            return this.value;
        }
    }

    protected abstract T compute();
}
