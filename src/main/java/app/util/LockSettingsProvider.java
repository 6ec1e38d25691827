/*
 * Injection provider whose get, provide and provideNonNull all return EventsModule.provideClock(),
 * passed through Preconditions3.checkNotNull with a message for a null result.
 */
package app.util;

import javax.inject.Provider;

public final class LockSettingsProvider implements Provider<LockSettings> {

    public LockSettings provide() {
        return provideNonNull();
    }

    public static LockSettingsProvider create() {
        return Holder.INSTANCE;
    }

    public static LockSettings provideNonNull() {
        return Preconditions3.checkNotNull(EventsModule.provideClock(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public LockSettings get() {
        return provide();
    }

    /**
     * Loaded on first create(), so the one instance is built lazily by class initialization.
     */
    static final class Holder {
        private static final LockSettingsProvider INSTANCE = new LockSettingsProvider();
    }
}
