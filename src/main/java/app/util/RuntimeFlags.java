package app.util;

/** Flags of this run of the launcher: featureEnabled is set when the app manager was opened from a host. */
public class RuntimeFlags {
    private static final RuntimeFlags INSTANCE = new RuntimeFlags();

    public boolean featureEnabled;

    public static RuntimeFlags getInstance() {
        return INSTANCE;
    }
}
