package app.util;

/**
 * Whether the coroutine code runs with its debug checks (stack traces of cancellations, consistency
 * assertions): on when the JVM runs this code with assertions enabled.
 */
public final class AssertionFlags {

    private static final boolean enabled = AssertionFlags.class.desiredAssertionStatus();

    private AssertionFlags() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean areAssertionsEnabled() {
        return enabled;
    }

    public static boolean areEnabled() {
        return enabled;
    }
}
