/*
 * Supplies every text a splash screen shows: brand, title, skip, start, agree and exit labels,
 * privacy and term link texts, and footer.
 */
package app.util;

public interface SplashTextProvider {
    String getBrandText();

    String getSkipLabel();

    String getStartLabel();

    String getSplashTitle();

    String getAgreeLabel();

    String getExitLabel();

    String getPrivacyLabel();

    String getPrivacyUrlText();

    String getTermUrlText();

    String getFooterText();
}
