/*
 * Chooses the main dispatcher once, when the class is initialised; field order matters because
 * mainDispatcher's initialiser reads mainDelayEnabled, which must already be set.
 */
package app.util;

public final class MainDispatcherLoader {
    private static final boolean mainDelayEnabled = ConfigAccess.getBoolean("kotlinx.coroutines.main.delay", false);
    private static final OpaqueMarker mainDispatcher = loadMainDispatcher();

    public static final OpaqueMarker getMainDispatcher() {
        return mainDispatcher;
    }

    // Uses the loaded dispatcher only when opted in and it is usable; otherwise the fallback executor
    private static final OpaqueMarker loadMainDispatcher() {
        if (!mainDelayEnabled) {
            return (OpaqueMarker) FallbackExecutor.INSTANCE;
        }
        LoadedDispatcher loaded = ServiceLocator2.getDispatcher();
        BaseDispatcher dispatcher = loaded;
        // Falls back whenever the located dispatcher is marked missing or is not an OpaqueMarker,
        // so the cast cannot fail.
        return (OpaqueMarker) (MainDispatcherLoaderKt.isMissingDispatcher(loaded) || !(dispatcher instanceof OpaqueMarker) ? FallbackExecutor.INSTANCE : dispatcher);
    }
}
