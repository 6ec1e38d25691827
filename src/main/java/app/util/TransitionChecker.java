/*
 * Reports whether the transition feature is active by reading an integer setting and comparing it
 * to 1, with the key chosen by whether the held state reports production; both reads pass the same
 * shared key.
 */
package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Transition module checker
 *
 */
public final class TransitionChecker implements Toggleable {

    private final static String PRIMARY_KEY = StringLookup.decode("");

    private final static String SECONDARY_KEY = StringLookup.decode("");

    private final static String SHARED_KEY = StringLookup.decode("");

    public static final Marker SENTINEL = new Marker(null);

    private final ServiceLocator3 state;

    public TransitionChecker(ServiceLocator3 state) {
        Preconditions3.checkParameterNotNull(state, StringLookup.decode(""));
        this.state = state;
    }

    @Override
    public boolean isActive() {
        if (ServiceLocator3.State2.PRODUCTION == state.getState()) {
            return ConfigReader.readInt(0,
                    PRIMARY_KEY,
                    SHARED_KEY,
                    1) == 1;
        } else {
            return ConfigReader.readInt(0,
                    SECONDARY_KEY,
                    SHARED_KEY,
                    1) == 1;
        }
    }

    /**
     * Static companion holder.
     *
     */
    public static final class Marker {
        private Marker() {

        }

        /**
         * The argument is ignored; this constructor only delegates to the private one, and
         * SENTINEL is built through it with null.
         */
        public Marker(DefaultConstructorMarker marker) {
            this();
        }
    }

}
