package app.util;

public interface ValueSource2<V> extends ValueSupplier<V>, Producer<V> {
    public static interface Holder<V> extends ValueSupplier.Holder<V>, Producer<V> {
    }

    ValueSource2.Holder<V> getHolder();

    V getValue();
}
