/*
 * Supplies an integer read from ConfigReader, choosing the key from the state reported by a
 * ServiceLocator3.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DelayPolicy implements LayoutIdProvider {
    private static final String delayedKey = StringDecoder.decode("");
    private static final String immediateKey = StringDecoder.decode("");
    private static final String valueKey = StringDecoder.decode("");
    public static final Sentinel defaultToken = new Sentinel((DefaultConstructorMarker) null);
    private final ServiceLocator3 stateSource;

    public DelayPolicy(ServiceLocator3 source) {
        this.stateSource = source;
    }

    @Override // app.util.LayoutIdProvider
    public int getLayoutId() {
        // In PRODUCTION the immediate key is read with default 0; in every other state the delayed
        // key is read with default 600.
        if (this.stateSource.getState() == ServiceLocator3.State2.PRODUCTION) {
            return ConfigReader.getInt(0, immediateKey, valueKey, 0);
        }
        return ConfigReader.getInt(0, delayedKey, valueKey, 600);
    }

    /**
     * Holds no state; its public constructor takes a marker argument and only delegates to the
     * private one.
     */
    public static final class Sentinel {
        private Sentinel() {
        }

        public Sentinel(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
