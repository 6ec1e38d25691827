/*
 * Offers a static logEvent hook that takes an event and a tag but does nothing with them.
 */
package app.util;

public class EventTracker4 {
    public static void logEvent(String event, String tag) {
    }
}
