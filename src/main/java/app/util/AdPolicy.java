/*
 * Contract for an ad policy with an enable switch, a readiness check and a hook to record a shown
 * ad.
 */
package app.util;

public interface AdPolicy {
    void setEnabled(boolean enabled);
    boolean isEnabled();
    boolean isReady();
    void markShown();
}
