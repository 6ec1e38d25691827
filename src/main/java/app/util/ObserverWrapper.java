package app.util;

public final class ObserverWrapper {
    public static <T> Emitter<T> wrap(Emitter<? super T> observer) {
        return new Emitter<T>(observer) {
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
