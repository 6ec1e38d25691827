package app.util;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A CoverLoader that only records whether it was stopped; the optional action runs once, on the first
 * unsubscribe.
 */
public final class CancellationState implements CoverLoader {
    private static final Cancelable NONE = new Cancelable() {
        @Override
        public void call() {
        }
    };

    private final AtomicReference<Cancelable> action;

    public CancellationState() {
        this(null);
    }

    public CancellationState(Cancelable onUnsubscribe) {
        action = new AtomicReference<>(onUnsubscribe);
    }

    @Override
    public boolean isUnsubscribed() {
        return action.get() == NONE;
    }

    @Override
    public void unsubscribe() {
        Cancelable previous = action.getAndSet(NONE);
        if (previous != null && previous != NONE) {
            previous.call();
        }
    }
}
