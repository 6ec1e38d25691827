package app.util;

/**
 * Scores and levels that ScanResult.updateVerdict assigns per verdict (malware from score 8, PUA
 * from 6, benign from 0, unknown below), and the APK size above which ApkInfoLoader skips signatures.
 */
public final class RiskLevels {
    public static final int MALWARE_SCORE = 8;
    public static final int PUA_SCORE = 6;
    public static final int BENIGN_SCORE = 0;
    public static final int UNKNOWN_SCORE = -1;

    public static final int MALWARE_LEVEL = 2;
    public static final int PUA_LEVEL = 1;
    public static final int BENIGN_LEVEL = 0;
    public static final int UNKNOWN_LEVEL = -1;

    public static final int LARGE_FILE_THRESHOLD = 50;

    private RiskLevels() {
    }
}
