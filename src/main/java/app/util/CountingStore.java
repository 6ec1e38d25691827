/*
 * Takes the source in its constructor and reads its state again on every getShortcutType call, so
 * a state change affects the next read. Both config reads pass 2 as the second argument.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Reads the shortcut type from one of two config keys, chosen by the source state.
 */
public final class CountingStore implements ShortcutTypeProvider {

    private static final String keyA = StringDecoder.decode("");
    private static final String keyB = StringDecoder.decode("");
    private final ServiceLocator3 source;

    public static final Builder EMPTY = new Builder(null);

    public CountingStore(ServiceLocator3 sourcer) {
        Preconditions3.checkNotNull(sourcer, StringDecoder.decode(""));
        source = sourcer;
    }

    @Override
    public int getShortcutType() {
        // The state is compared by reference, so any other state, null included, reads keyB.
        return source.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.getInt(keyA, 2)
                : ConfigReader.getInt(keyB, 2);
    }

    public static final class Builder {
        private Builder() {

        }

        public Builder(DefaultConstructorMarker marker) {
            this();
        }
    }

}
