/*
 * Two shared sentinel objects, each a Tag carrying its own label.
 */
package app.util;

public final class DecisionConstants {
    public static final Object noDecision = new Tag("NO_DECISION");
    public static final Object retryAtomic = new Tag("RETRY_ATOMIC"); // Retry atomically
}
