/*
 * Holds string constants and one base Uri, each produced once at class initialisation by passing a
 * literal through StringDecoder.decode. Callers read the public static fields directly; no code
 * here changes them after the class loads.
 */
package app.util;

import android.net.Uri;

public final class AppConstants2 {

    public static final String CONSTANT_1 = StringDecoder.decode("");
    public static final String CONSTANT_2 = StringDecoder.decode("");
    public static final String CONSTANT_3 = StringDecoder.decode("");
    public static final String CONSTANT_4 = StringDecoder.decode("");
    public static final String CONSTANT_5 = StringDecoder.decode("");
    public static final String CONSTANT_6 = StringDecoder.decode("");
    public static final String CONSTANT_7 = StringDecoder.decode("");
    public static final String CONSTANT_8 = StringDecoder.decode("");
    public static final String CONSTANT_9 = StringDecoder.decode("");
    public static final String CONSTANT_10 = StringDecoder.decode("");

    /**
     * Uri.parse does not validate its input, so any decoded text, well formed or not, still yields
     * a Uri object here.
     */
    public static final Uri BASE_URI = Uri.parse(StringDecoder.decode(""));
}
