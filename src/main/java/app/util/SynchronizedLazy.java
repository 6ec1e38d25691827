/*
 * Computes a value once, thread-safely. The first getValue runs the producer under a lock and
 * caches the result in a volatile field; later reads return it without locking. A sentinel marks
 * the unset state, so isInitialized and toString can check it without forcing work. Serialization
 * forces the value and writes a plain initialized lazy instead.
 */
package app.util;

import java.io.Serializable;
import kotlin.InitializedLazyImpl;
import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class SynchronizedLazy<T> implements Lazy<T>, Serializable {
    private Producer<? extends T> initializer;
    private volatile Object value;
    private final Object lock;

    public SynchronizedLazy(Producer<? extends T> initializer, Object lock) {
        Preconditions3.checkParameterNotNull(initializer, "initializer");
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        this.lock = lock == null ? this : lock;
    }

    public SynchronizedLazy(Producer defaults, Object obj, int i, DefaultConstructorMarker constructorMarker) {
        // Bit 2 of the mask means the lock argument was omitted, so mask 2 passes null and the
        // lock becomes this object.
        this(defaults, (i & 2) != 0 ? null : obj);
    }

    @Override
    public T getValue() {
        T t;
        T t2 = (T) this.value;
        Object uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (t2 != uninitialized) {
            return t2;
        }
        Object obj = this.lock;
        synchronized (obj) {
            t = (T) this.value;
            if (t == uninitialized) {
                Producer<? extends T> defaults = this.initializer;
                Preconditions3.checkNotNull(defaults);
                t = defaults.invoke();
                this.value = t;
                // Dropping the producer after storing the value lets whatever it captured be
                // collected. If invoke throws, neither field changes and the next call retries.
                this.initializer = null;
            }
        }
        return t;
    }

    public boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public String toString() {
        if (!isInitialized()) {
            return "Lazy value not initialized yet.";
        }
        return String.valueOf(getValue());
    }

    private final Object writeReplace() {
        return new InitializedLazyImpl<>(getValue());
    }
}
