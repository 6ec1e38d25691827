package app.util;

public final class StringUtils3 {

    public static final StringUtils3 INSTANCE = new StringUtils3();

    private StringUtils3() {}

    /** Whether the string is a plain decimal number (optional sign, digits, at most one point). */
    public final boolean isNumeric(String str) {
        return str != null && str.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)");
    }
}
