package app.util;

/** Flags of the running session: whether the setting pages hold back their show reports. */
public class SessionFlags {
    public static boolean suppressed;
}
