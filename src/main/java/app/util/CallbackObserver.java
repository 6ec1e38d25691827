package app.util;

/**
 * Observer that supports setting onNext, onError, and onComplete lambdas respectively.
 *
 * @param <T> the type of value received by the observer
 */
public final class CallbackObserver<T> extends Subscriber<T> {
    final Consumer<? super T> onNextHandler;

    final Consumer<Throwable> onErrorHandler;

    final Runnable onCompleteHandler;

    /**
     * Constructs a CallbackObserver with the 3 callbacks.
     *
     * @param onNextCallback     The callback for onNext values.
     * @param onErrorCallback    The callback for an onError event.
     * @param onCompleteCallback The callback for an onComplete event.
     */
    public CallbackObserver(
            Consumer<? super T> onNextCallback, Consumer<Throwable> onErrorCallback,
            Runnable onCompleteCallback) {
        this.onNextHandler = onNextCallback;
        this.onErrorHandler = onErrorCallback;
        this.onCompleteHandler = onCompleteCallback;
    }

    @Override
    public void onNext(T t) {
        onNextHandler.onResult(t);
    }

    @Override
    public void onError(Throwable e) {
        onErrorHandler.onResult(e);
    }

    @Override
    public void onCompleted() {
        onCompleteHandler.run();
    }

}
