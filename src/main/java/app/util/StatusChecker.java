/*
 * Reads three tuning values from ConfigReader, using the primary key when the service locator is
 * in PRODUCTION state and the fallback key otherwise. The defaults differ by state: readiness
 * defaults to 1 (true) in both; priority defaults to 0 or 60; count defaults to 60 or 3600. Every
 * call reads the current state again, so a state change takes effect at once. Sentinel is a marker
 * type whose shared instance is EMPTY.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StatusChecker implements PromoItemStatus {
    private static final String primaryKey = StringLookup.decode("");
    private static final String fallbackKey = StringLookup.decode("");
    private static final String primaryTag = StringLookup.decode("");
    private static final String secondaryTag = StringLookup.decode("");
    private static final String timeoutKey = StringLookup.decode("");
    private final ServiceLocator3 source;

    public static final Sentinel EMPTY = new Sentinel(null);

    public StatusChecker(ServiceLocator3 serviceLocator) {
        // A null locator is rejected here, so the getters can use source without checks.
        Preconditions3.checkNotNull(serviceLocator, StringLookup.decode(""));
        source = serviceLocator;
    }

    @Override
    public boolean isReady() {
        // Only a stored value of exactly 1 counts as ready.
        return source.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.readInt(Integer.valueOf(0), primaryKey, primaryTag, 1) == 1 : ConfigReader.readInt(Integer.valueOf(0), fallbackKey, primaryTag, 1) == 1;
    }

    @Override
    public int getPriority() {
        return source.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.readInt(Integer.valueOf(0), primaryKey, secondaryTag, 0) : ConfigReader.readInt(Integer.valueOf(0), fallbackKey, secondaryTag, 60);
    }

    @Override
    public int getCount() {
        return source.getState() == ServiceLocator3.State2.PRODUCTION ? ConfigReader.readInt(Integer.valueOf(0), primaryKey, timeoutKey, 60) : ConfigReader.readInt(Integer.valueOf(0), fallbackKey, timeoutKey, 3600);
    }

    public static final class Sentinel {
        private Sentinel() {
        }

        public Sentinel(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
