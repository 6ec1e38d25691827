/*
 * Wraps Kotlin's lazy factories for Java callers, checking arguments for null and mapping each
 * thread-safety mode to the matching Kotlin implementation.
 */
package app.util;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public class LazyKt {
    public static final <T> Lazy<T> lazy(Producer<? extends T> initializer) {
        Preconditions3.checkNotNullParameter(initializer, "initializer");
        return kotlin.LazyKt.lazy(initializer);
    }

    public static final <T> Lazy<T> lazy(LazyThreadSafetyMode mode, Producer<? extends T> initializer) {
        Preconditions3.checkNotNullParameter(mode, "mode");
        Preconditions3.checkNotNullParameter(initializer, "initializer");
        switch (mode) {
            case SYNCHRONIZED:
                return kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer);
            case PUBLICATION:
                return kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, initializer);
            case NONE:
                // NONE skips all locking, so the value may be computed more than once if several
                // threads read it.
                return new kotlin.UnsafeLazyImpl(initializer);
            default:
                // Not reachable with the three current enum values.
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
