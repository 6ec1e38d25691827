/*
 * Supplies four integer limits through the CapConfig methods. When the ServiceLocator3 reports
 * PRODUCTION state, each value is read from ConfigReader under one shared section with its own key
 * and built-in default. In any other state the caller's argument is returned unchanged. The state
 * is checked on every call, so a change of state takes effect on the next read.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FallbackValues implements
        CapConfig {

    private static final String section =
            StringLookup.decode("");
    private static final String firstKey =
            StringLookup.decode("");
    private static final String secondKey =
            StringLookup.decode("");
    private static final String thirdKey =
            StringLookup.decode("");
    private static final String fourthKey =
            StringLookup.decode("");

    public static final Sentinel absent = new Sentinel(null);

    /**
     * Consulted only for its state; the constructor rejects a null value through Preconditions3.
     */
    private final ServiceLocator3 source;

    public FallbackValues(final ServiceLocator3 source) {
        Preconditions3.checkNotNull(source,
                StringLookup.decode(""));
        this.source = source;
    }

    @Override
    public int getEnabledLevel(final int silence) {
        // Outside production this echoes its argument, e.g. getEnabledLevel(5) returns 5; in
        // production a missing first key yields 1.
        return this.source.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader
                .readInt(0, section, firstKey, 1) :
                silence;
    }

    @Override
    public int getMaxCount(final int silence) {
        // The production default when the second key is absent is 24.
        return this.source.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader
                .readInt(0, section, secondKey, 24) :
                silence;
    }

    @Override
    public int getIntervalSeconds(final int silence) {
        // The production default when the third key is absent is 1800.
        return this.source.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader
                .readInt(0, section, thirdKey,
                        1800) :
                silence;
    }


    @Override
    public int getOverrideIntervalSeconds(int defaultValue) {
        // The production default when the fourth key is absent is 30.
        return this.source.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader
                .readInt(0, section, fourthKey, 30) :
                defaultValue;
    }

    public static final class Sentinel {

        private Sentinel() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one.
         */
        public Sentinel(DefaultConstructorMarker marker) {
            this();
        }
    }
}
