package app.util;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

public class LazyKt {
    public static final <T> Lazy<T> lazy(Producer<? extends T> initializer) {
        Preconditions3.checkNotNullParameter(initializer, "initializer");
        return new SynchronizedLazy(initializer, null, 2, null);
    }

    public static final <T> Lazy<T> lazy(LazyThreadSafetyMode mode, Producer<? extends T> initializer) {
        Preconditions3.checkNotNullParameter(mode, "mode");
        Preconditions3.checkNotNullParameter(initializer, "initializer");
        switch (mode) {
            case SYNCHRONIZED:
                return new SynchronizedLazy(initializer, null, 2, null);
            case PUBLICATION:
                return new PublicationLazy(initializer);
            case NONE:
                return new UnsafeLazy(initializer);
            default:
                throw new UnknownLazyModeException();
        }
    }
}
