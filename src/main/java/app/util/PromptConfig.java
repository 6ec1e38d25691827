package app.util;

/** Limits of the charge screen: after this many shows that the user answered, it turns itself off. */
public final class PromptConfig {
    private static final int MAX_SHOW_COUNT = 3;

    private PromptConfig() {
    }

    public static int getMaxShowCount() {
        return MAX_SHOW_COUNT;
    }
}
