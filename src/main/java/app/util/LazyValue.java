/*
 * Builds the value on the first get, under the instance lock; if create returns null, it runs
 * again on the next call.
 */
package app.util;

public abstract class LazyValue<T> {

    private T value;

    /**
     * 返回需要的值，是同步操作。
     */
    public final T get() {
        synchronized (this) {
            if (value == null) value = create();
            return value;
        }
    }

    /**
     * 构造实际需要的值。
     */
    protected abstract T create();
}
