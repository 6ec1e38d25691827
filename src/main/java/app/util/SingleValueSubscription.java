package app.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Producer that emits a single value to its subscriber once the value has been
 * offered and a request has been made, in either order.
 * 
 * @param <T> the value type
 */
public final class SingleValueSubscription<T> extends AtomicInteger
        implements Producer2 {
    private static final long serialVersionUID = -2873467947112093874L;
    /** The actual subscriber. */
    final Subscriber<? super T> subscriber;
    /** The value. */
    T value;
    /** 
     * Constructs a single value subscription.
     * 
     * @param subscriber
     *            the actual subscriber
     */
    public SingleValueSubscription(Subscriber<? super T> subscriber) {
        this.subscriber = subscriber;
    }
    /** {@inheritDoc} */
    @Override
    public void request(long n) {
        if (n < 0) {
            throw new IllegalArgumentException("n >= 0 required");
        }
        if (n == 0) {
            return;
        }

        // state: 0 = idle, 1 = value offered, 2 = requested, 3 = emitted
        while (true) {
            int s = get();
            if (s == 0) {
                if (compareAndSet(0, 2)) {
                    return;
                }
            } else
            if (s == 1) {
                if (compareAndSet(1, 3)) {
                    emit(subscriber, value);
                }
                return;
            } else
            {
                return;
            }
        }
    }
    /**
     * Offer a value to this subscription.
     * 
     * @param value
     *            the value being offered
     */
    public void offer(T value) {
        while (true) {
            int s = get();
            if (s == 0) {
                this.value = value;
                if (compareAndSet(0, 1)) {
                    return;
                }
            } else
            if (s == 2) {
                if (compareAndSet(2, 3)) {
                    emit(subscriber, value);
                }
                return;
            } else
            {
                return;
            }
        }
    }
    
    private static <T> void emit(Subscriber<? super T> s, T value) {
        if (s.isUnsubscribed()) {
            return;
        }
        try {
            s.onNext(value);
        } catch (Throwable e) {
            ExceptionUtils.notifyFailure(e, s, value);
            return;
        }
        if (s.isUnsubscribed()) {
            return;
        }
        s.onCompleted();
    }
}
