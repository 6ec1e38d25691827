package app.util;

import android.content.Context;

/**
 * Makes the EventSink that EventDispatcher5 hands an event to, by the event's name. Which sink serves which
 * name (StatsReporter6, ThrottledReporter, UsageTracker) is not shown anywhere in the program: no name is
 * known, so none gets a sink.
 */
public final class HandlerFactory {
    public static final HandlerFactory instance = new HandlerFactory();

    private HandlerFactory() {
    }

    public final EventSink create(Context context, String name) {
        return null;
    }
}
