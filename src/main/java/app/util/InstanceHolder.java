/*
 * Holds a static ThreadHandle, initially null, and exposes it through getInstance.
 */
package app.util;

public final class InstanceHolder {
    private static ThreadHandle instance = null;

    public static final ThreadHandle getInstance() {
        return instance;
    }
}
