package app.common.util;

/**
 * Stands in for the maker's common library's legal page addresses: the addresses are not in the program, so none
 * is given.
 */
public final class LegalUrls {
    public static final LegalUrls INSTANCE = new LegalUrls();

    private LegalUrls() {
    }

    public String getPrivacyPolicyUrl() {
        return "";
    }

    public String getTermsOfServiceUrl() {
        return "";
    }
}
