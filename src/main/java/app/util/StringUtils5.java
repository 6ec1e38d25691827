/*
 * Null-tolerant string helpers: isEmpty treats null as empty, and toStringSafe maps null to an
 * empty string.
 */
package app.util;

public class StringUtils5 {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String toStringSafe(Object obj) {
        if (obj == null) return "";
        if (obj instanceof String) return (String) obj;
        return obj.toString();
    }
}
