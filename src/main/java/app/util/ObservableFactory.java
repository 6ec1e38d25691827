package app.util;

/**
 * Wraps a callback in a DelegatingProvider2.
 */
final class ObservableFactory {
    public static final <T> GenericTag<T> wrap(ResultListener5<T> callback) {
        return new DelegatingProvider2<T>((GenericTag<T>) callback, null);
    }
}
