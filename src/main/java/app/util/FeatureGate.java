/*
 * Declares a switch that callers can query globally or for a string key.
 */
package app.util;

public interface FeatureGate {
    public boolean isEnabled();

    public boolean isEnabled(String key);
}
