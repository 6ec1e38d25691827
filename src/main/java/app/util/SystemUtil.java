/*
 * Reads the processor count once at class load, and getSystemProperty returns null instead of
 * propagating a SecurityException.
 */
package app.util;

// Cached CPU count and a system property reader.
final class SystemUtil {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    public static final int getCpuCount() {
        return cpuCount;
    }

    public static final String getSystemProperty(String key) {
        try {
            return System.getProperty(key);
        } catch (SecurityException ignored) {
            return null;
        }
    }
}
