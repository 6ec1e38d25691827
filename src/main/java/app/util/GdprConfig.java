package app.util;

/** What the GDPR consent check is told by the screen that starts it: whether consent must be asked, and debug mode. */
public interface GdprConfig {
    boolean isConsentRequired();

    boolean isDebugMode();
}
