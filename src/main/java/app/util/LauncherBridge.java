package app.util;

/** What the host hands the weather module through BridgeRegistry: where the module's load errors are reported. */
public interface LauncherBridge {
    void reportError(int code, String message, String url, String params);
}
