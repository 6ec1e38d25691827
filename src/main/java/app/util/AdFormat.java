package app.util;

/**
 * The ad scene an EventLogger reports for: its format code (interstitial, rewarded, banner, native,
 * splash) and its type code (the scene within that format).
 */
public enum AdFormat {
    DEFAULT(0, 0),
    INTERSTITIAL(1, 1),
    REWARDED(2, 1),
    BANNER(3, 1),
    NATIVE(4, 1),
    SPLASH(5, 1),
    BaseView(3, 2),
    STARTUP(5, 2),
    PRIMARY(1, 2),
    FALLBACK(1, 3),
    NEW_RESULT(1, 4),
    UPDATE(1, 5),
    SETTING_INTERSTITIAL(1, 6),
    SETTING_RESULT_INTERSTITIAL(1, 7),
    PERSONALIZATION_INTERSTITIAL(1, 8),
    SETTING_NATIVE(4, 2),
    PERSONALIZATION_NATIVE(4, 3),
    WEATHER_DETAIL_NATIVE(4, 4),
    // The clean, boost, Wi-Fi and app-security result scenes (FunctionAdLoader): their scene type codes
    // are given nowhere, so they report the format code only.
    CLEAN_INTERSTITIAL(1, 0),
    BOOST_INTERSTITIAL(1, 0),
    WIFI_INTERSTITIAL(1, 0),
    SECURITY_INTERSTITIAL(1, 0),
    CLEAN_NATIVE(4, 0),
    BOOST_NATIVE(4, 0),
    WIFI_NATIVE(4, 0),
    SECURITY_NATIVE(4, 0),
    PRELOAD(0, 1),
    SHOW(0, 2),
    // AdRouter's events in debug (AdMob) and release (MAX) mode
    DEBUG(0, 3),
    RELEASE(0, 4);

    private final int formatCode;
    private final int typeCode;

    AdFormat(int formatCode, int typeCode) {
        this.formatCode = formatCode;
        this.typeCode = typeCode;
    }

    public final int getFormatCode() {
        return formatCode;
    }

    public final int getTypeCode() {
        return typeCode;
    }
}
