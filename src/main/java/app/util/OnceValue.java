/*
 * Records one outcome per instance in an atomically updated field: the first decide call to swap
 * it out of the no-decision marker wins, and later or losing callers get the winner's value.
 * completeWith computes only while undecided, then hands the input and the decided outcome to
 * store on every call.
 */
package app.util;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class OnceValue<T> extends LazyBase {
    private volatile Object _consensus = DecisionConstants.noDecision;
    private static final AtomicReferenceFieldUpdater consensusUpdater =
            AtomicReferenceFieldUpdater.newUpdater(OnceValue.class, Object.class, "_consensus");

    public final Object decide(Object outcome) {
        if (AssertionFlags.areEnabled() && !(outcome != DecisionConstants.noDecision)) {
            throw new AssertionError();
        }
        Object current = _consensus;
        if (current != DecisionConstants.noDecision) {
            return current;
        }
        if (consensusUpdater.compareAndSet(this, DecisionConstants.noDecision, outcome)) {
            return outcome;
        }
        // Losing the compareAndSet means another thread decided first, so its value is returned
        // and this outcome is dropped.
        return _consensus;
    }

    @Override
    public final Object completeWith(Object result) {
        Object current = _consensus;
        if (current == DecisionConstants.noDecision) {
            // Several threads may run compute at once; only one result is kept.
            current = decide(compute((T) result));
        }
        store((T) result, current);
        return current;
    }

    public long getRetryDelay() {
        return 0;
    }

    public abstract Object compute(T result);

    public abstract void store(T result, Object outcome);

    @Override
    public OnceValue<?> asDeferred() {
        return this;
    }
}
