package app.util;

/** Receives what a stream emits: each value, then its end or its failure. */
public interface Observable3<T> {
    void onCompleted();

    void onError(Throwable e);

    void onNext(T t);
}
