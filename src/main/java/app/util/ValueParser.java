package app.util;

/** Reads the number fields of an app config entry (type, version, flags), given as decimal text. */
final class ValueParser {
    private ValueParser() {
    }

    static int parseType(String value) throws NumberFormatException {
        return Integer.parseInt(value.trim());
    }

    static int parseVersion(String value) throws NumberFormatException {
        return Integer.parseInt(value.trim());
    }

    static int parseFlags(String value) throws NumberFormatException {
        return Integer.parseInt(value.trim());
    }
}
