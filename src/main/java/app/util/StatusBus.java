package app.util;

import java.util.EnumMap;

/**
 * Keeps the last state each part of the home screen told.
 */
public final class StatusBus {

    private static final EnumMap<StatusEvents.Source, StatusEvents.State> states =
            new EnumMap<StatusEvents.Source, StatusEvents.State>(StatusEvents.Source.class);

    private StatusBus() {
    }

    public static synchronized void notify(StatusEvents.Source source, StatusEvents.State state) {
        states.put(source, state);
    }

    public static synchronized StatusEvents.State getState(StatusEvents.Source source) {
        return states.get(source);
    }
}
