/*
 * Holds one eagerly created DefaultInstance and returns it as the LegacyConverters singleton.
 */
package app.util;

final class DefaultInstance extends LegacyConverters {
    private static final DefaultInstance INSTANCE = new DefaultInstance();

    private DefaultInstance() {
    }

    public static LegacyConverters getInstance() {
        return INSTANCE;
    }
}
