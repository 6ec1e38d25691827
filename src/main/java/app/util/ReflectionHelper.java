/*
 * Calls a static String-to-String method on a class looked up by name through reflection, and
 * returns an empty string if any step fails.
 */
package app.util;

public class ReflectionHelper {
    private static final String className = StringLookup.decode("");

    public static String invokeStatic(String args) {
        try {
            return (String) Class.forName(className).getMethod(StringLookup.decode(""), String.class).invoke(null, args);
        } catch (Exception e) {
            return "";
        }
    }
}
