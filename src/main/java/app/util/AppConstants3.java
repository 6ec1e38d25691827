/*
 * Holds three string constants, each taken from StringLookup.decode when the class initializes.
 */
package app.util;

public class AppConstants3 {

    private static final String hiddenValue = StringLookup
            .decode("");
    public static String publicValue = StringLookup.decode("");
    public static String publicValueAlt = StringLookup.decode("");

}
