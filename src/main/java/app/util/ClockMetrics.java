/*
 * Supplies the clock's enabled flag, width and height by reading integers through ConfigReader
 * from one of two config sections. The section is chosen on every call by whether the service
 * locator reports the PRODUCTION state, so a change of state shows up on the next read. No values
 * are cached here.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClockMetrics implements MetricsConfig {

    private static final String KEY_HEIGHT = StringLookup.decode("");

    public static final String KEY_BASE = StringLookup.decode("");

    public static final Placeholder EMPTY = new Placeholder(null);

    /**
     * Kept only for its state, which every getter checks to pick the config section.
     */
    private final ServiceLocator3 serviceLocator;

    private static final String SECTION_PRIMARY = StringLookup.decode("");

    private static final String SECTION_DEFAULT = StringLookup.decode("");

    private static final String KEY_WIDTH = StringLookup.decode("");

    private static final String KEY_ENABLED = StringLookup.decode("");

    // The primary state reads its values from its own config section
    @Override
    public boolean isEnabled() {
        // Enabled only when the value read equals exactly 1, so a stored 2 counts as disabled. The
        // last argument is 1 for the PRODUCTION section and 0 for the other, which is the only
        // difference between the branches apart from the section.
        return this.serviceLocator.getState() == ServiceLocator3.State2.PRODUCTION
                ? ConfigReader.getInt(Integer.valueOf(0), SECTION_PRIMARY, KEY_ENABLED, 1) == 1
                : ConfigReader.getInt(Integer.valueOf(0), SECTION_DEFAULT, KEY_ENABLED, 0) == 1;
    }

    @Override
    public int getWidth() {
        // Both branches pass 30 as the last argument; only the section differs.
        return this.serviceLocator.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.getInt(Integer.valueOf(0), SECTION_PRIMARY, KEY_WIDTH, 30) : ConfigReader.getInt(Integer.valueOf(0), SECTION_DEFAULT, KEY_WIDTH, 30);
    }

    @Override
    public int getHeight() {
        // Height uses the same section choice and the same 30 as width.
        return this.serviceLocator.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.getInt(Integer.valueOf(0), SECTION_PRIMARY, KEY_HEIGHT, 30) : ConfigReader.getInt(Integer.valueOf(0), SECTION_DEFAULT, KEY_HEIGHT, 30);
    }

    public static final class Placeholder {
        private Placeholder() {
        }

        public Placeholder(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * The locator must be non-null because every getter calls getState() on it.
     */
    public ClockMetrics(ServiceLocator3 serviceLocator3) {
        Preconditions3.checkNotNull(serviceLocator3, StringLookup.decode(""));
        this.serviceLocator = serviceLocator3;
    }
}
