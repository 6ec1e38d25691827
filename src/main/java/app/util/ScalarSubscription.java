/*
 * Delivers one stored value to one subscriber on the first positive request: onNext, then
 * onCompleted, unless the subscriber has unsubscribed. The AtomicBoolean flips from false to true
 * only once, so later or concurrent requests emit nothing.
 */
package app.util;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScalarSubscription<T> extends AtomicBoolean implements Producer2 {

    private static final long serialVersionUID = -3353584923995471404L;
    final Subscriber<? super T> subscriber;
    final T value;

    public ScalarSubscription(Subscriber<? super T> subscriber, T value) {
        this.subscriber = subscriber;
        this.value = value;
    }

    @Override
    public void request(long n) {
        if (n < 0) {
            throw new IllegalArgumentException("n >= 0 required");
        }
        if (n == 0) {
            return;
        }
        if (compareAndSet(false, true)) {
            Subscriber<? super T> s = subscriber;
            if (s.isUnsubscribed()) {
                return;
            }
            T v = value;

            try {
                s.onNext(v);
            } catch (Throwable e) {
                // When onNext throws, the error goes to ExceptionUtils.notifyFailure and
                // onCompleted is skipped.
                ExceptionUtils.notifyFailure(e, s, v);
                return;
            }
            if (s.isUnsubscribed()) {
                return;
            }

            s.onCompleted();
        }
    }

}
