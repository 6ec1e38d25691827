package app.util;

/**
 * Checks the meta-data an installed theme package declares for the launcher.
 */
public class MetaDataValidator {

    /** Whether the package's theme key is the launcher's. */
    public static boolean isValidTheme(String value) {
        return value != null && value.equals(StringDecoder.decode(""));
    }

    /** Whether the package's launcher version value is one the launcher reads. */
    public static boolean isValidValue(String value) {
        return value != null && value.startsWith(StringDecoder.decode(""));
    }
}
