/*
 * Wraps a Subscriber in a new one that forwards every completion, error and value unchanged.
 */
package app.util;

public final class ObserverWrapper {
    public static <T> Subscriber<T> wrap(Subscriber<? super T> observer) {
        // observer is passed to the superclass constructor as well as being called directly by
        // each callback.
        return new Subscriber<T>(observer) {
            @Override
            public void onCompleted() {
                observer.onCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                observer.onError(throwable);
            }

            @Override
            public void onNext(T t) {
                observer.onNext(t);
            }
        };
    }
}
