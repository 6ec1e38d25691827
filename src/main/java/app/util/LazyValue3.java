package app.util;

public class LazyValue3<T> implements Supplier<T> {

    private static final Object UNINITIALIZED = new Object();

    private volatile Supplier<T> delegate;
    private volatile Object value = UNINITIALIZED;

    public LazyValue3(Supplier<T> supplier) {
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
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
