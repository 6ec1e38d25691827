/*
 * Supplies a count that depends on the locator's state. In PRODUCTION it reads the primary key
 * with a final default argument of 0; in any other state it reads the secondary key with 600. Both
 * reads share the same fallback key.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * {@link Countable2} implementation that returns a configured count, defaulting
 * to 0 when the source is ready and to 600 otherwise.
 */
public final class TimeoutPolicy implements Countable2 {

    private static final String primaryLabel = StringLookup.decode("");
    private static final String secondaryLabel = StringLookup.decode("");
    private static final String fallbackLabel = StringLookup.decode("");

    public static final Placeholder placeholder = new Placeholder(null);

    /**
     * Checked by Preconditions3 in the constructor before it is stored, and read again on every
     * count() call, so state changes are picked up each time.
     */
    private final ServiceLocator3 source;

    public TimeoutPolicy(ServiceLocator3 source) {
        Preconditions3.checkNotNull(source, StringLookup.decode(""));
        this.source = source;
    }

    @Override
    public int count() {
        if (source.getState() == ServiceLocator3.State2.PRODUCTION) {
            return ConfigReader.readConfigInt(
                    0,
                    primaryLabel,
                    fallbackLabel,
                    0);
        } else {
            return ConfigReader.readConfigInt(
                    0,
                    secondaryLabel,
                    fallbackLabel,
                    600);
        }
    }

    /**
     * Static holder with a private constructor; the public overload taking a
     * DefaultConstructorMarker only delegates to it and ignores the marker.
     */
    public static final class Placeholder {
        private Placeholder() {
        }

        public Placeholder(DefaultConstructorMarker marker) {
            this();
        }
    }
}
