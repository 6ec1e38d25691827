/*
 * Holds process-wide typefaces resolved once when the class loads, falling back to the platform
 * default typeface whenever a named family cannot be created.
 */
package app.util;

import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

    private static Typeface sansSerif = Typeface.DEFAULT;
    private static Typeface sansSerifLight = Typeface.DEFAULT;

    static {
        // Typeface.create is called with family names, and the null checks below replace any null
        // result, so getSansSerif never hands back null.
        sansSerif = Typeface.create("sans-serif", Typeface.NORMAL);
        sansSerifLight = Typeface.create("sans-serif-light", Typeface.NORMAL);

        if (sansSerif == null) {
            sansSerif = Typeface.DEFAULT;
        }
        if (sansSerifLight == null) {
            sansSerifLight = Typeface.DEFAULT;
        }
    }

    public static Typeface getSansSerif() {
        return sansSerif;
    }
}
