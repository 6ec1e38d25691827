/*
 * Supplies three integer settings through DirectionProvider, each read from ConfigReader with a
 * key chosen by whether stateProvider reports the PRODUCTION state. In production the first two
 * settings pass 0 as the final argument, and otherwise 600; the third passes 2 either way, under
 * the shared mode key rather than the shared option key. Each call reads the state again, so the
 * result follows any later state change.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DurationPolicy implements DirectionProvider {
    private static final String extraKey = StringLookup.decode("");
    private static final String fourthStateAltKey = StringLookup.decode("");
    private static final String fourthStateKey = StringLookup.decode("");
    private static final String finalKey = StringLookup.decode("");
    private static final String firstStateAltKey = StringLookup.decode("");
    private static final String firstStateKey = StringLookup.decode("");
    /**
     * A shared Marker instance, built through the constructor that takes a Kotlin
     * DefaultConstructorMarker, which accepts null.
     */
    public static final Marker NONE = new Marker(null);
    private static final String secondStateAltKey = StringLookup.decode("");
    private static final String secondStateKey = StringLookup.decode("");
    private static final String lastKey = StringLookup.decode("");
    private static final String sharedModeKey = StringLookup.decode("");
    private static final String sharedOptionKey = StringLookup.decode("");
    private static final String thirdStateAltKey = StringLookup.decode("");
    private static final String thirdStateKey = StringLookup.decode("");
    /**
     * Queried on every getter call to choose between the production and non-production keys.
     */
    private final ServiceLocator3 stateProvider;

    public static final class Marker {
        private Marker() {
        }

        public Marker(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public DurationPolicy(ServiceLocator3 stateProvider) {
        // The provider is passed to Preconditions3.checkNotNull before it is stored.
        Preconditions3.checkNotNull(stateProvider, StringLookup.decode(""));
        this.stateProvider = stateProvider;
    }

    @Override
    public int getPrimaryAction() {
        if (this.stateProvider.getState() == ServiceLocator3.State2.PRODUCTION) {
            return ConfigReader.readInt(Integer.valueOf(0), firstStateKey, sharedOptionKey, 0);
        }
        return ConfigReader.readInt(Integer.valueOf(0), secondStateKey, sharedOptionKey, 600);
    }

    @Override
    public int getSecondaryAction() {
        if (this.stateProvider.getState() == ServiceLocator3.State2.PRODUCTION) {
            return ConfigReader.readInt(Integer.valueOf(0), firstStateAltKey, sharedOptionKey, 0);
        }
        return ConfigReader.readInt(Integer.valueOf(0), secondStateAltKey, sharedOptionKey, 600);
    }

    @Override
    public int getTertiaryAction() {
        if (this.stateProvider.getState() == ServiceLocator3.State2.PRODUCTION) {
            // The two branches differ only in the state key, thirdStateAltKey or
            // fourthStateAltKey, not in the final argument.
            return ConfigReader.readInt(Integer.valueOf(0), thirdStateAltKey, sharedModeKey, 2);
        }
        return ConfigReader.readInt(Integer.valueOf(0), fourthStateAltKey, sharedModeKey, 2);
    }
}
