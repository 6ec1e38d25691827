package app.util;

public interface ValueSource2<V> extends ValueSupplier<V>, ValueProducer<V> {
    public static interface Holder<V> extends ValueSupplier.Holder<V>, ValueProducer<V> {
    }

    ValueSource2.Holder<V> getHolder();

    V getValue();
}
