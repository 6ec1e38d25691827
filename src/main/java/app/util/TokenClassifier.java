/*
 * Sorts a token into a numbered category by testing it for a fixed list of key substrings in
 * order. The keys are decoded once when the class loads. Some are public so other code can use the
 * same values. classifyToken needs an application context and a non-null first token, and returns
 * the number of the first key that matches.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class TokenClassifier {

    /**
     * The key number in each name is the value classifyToken returns when that key matches.
     */
    private static final String tokenKey1 = StringLookup.decode("");
    private static final String tokenKey2 = StringLookup.decode("");
    private static final String tokenKey3 = StringLookup.decode("");
    private static final String tokenKey4 = StringLookup.decode("");
    private static final String tokenKey5 = StringLookup.decode("");
    private static final String tokenKey6 = StringLookup.decode("");

    private static final String tokenKey7 = StringLookup.decode("");
    private static final String tokenKey8 = StringLookup.decode("");
    private static final String tokenKey10 = StringLookup.decode("");

    public static final String tokenKey12 = StringLookup.decode("");
    public static final String tokenKey13 = StringLookup.decode("");
    public static final String tokenKey14 = StringLookup.decode("");

    public static final String tokenKey11 = StringLookup.decode("");

    public static final String tokenKey16 = StringLookup.decode("");
    public static final String tokenKey17 = StringLookup.decode("");
    public static final String tokenKey18 = StringLookup.decode("");
    private static final String tokenKey19 = StringLookup.decode("");

    private static final String tokenKey20 = StringLookup.decode("");
    public static final String tokenKey21 = StringLookup.decode("");

    public static final String tokenKey22 = StringLookup.decode("");
    public static final String tokenKey23 = StringLookup.decode("");


    /**
     * Returns 0 when there is no application context or both tokens are equal,
     * the number of the first key found after the token's start, or -1 if none matches.
     */
    public static int classifyToken(String origToken, String unknownToken) {
        int result;
        // origToken must not be null, since equals is called on it. Equal tokens give 0 without
        // any key being tested.
        if (BaseApplication.getAppContext()!=null && !origToken.equals(unknownToken)) {
            // Stays -1 if the token contains no key at a position above 0.
            result = -1;
            // indexOf > 0 skips a match at index 0, so "abc" with key "a" gives no match, but "xa"
            // does.
            if (origToken.indexOf(tokenKey1) > 0) {
                // The first key in this chain wins, so a token holding both key 3 and key 7 gives
                // 3.
                result = 1;
            } else if (origToken.indexOf(tokenKey2) > 0) {
                result = 2;
            } else if (origToken.indexOf(tokenKey3) > 0) {
                result = 3;
            } else if (origToken.indexOf(tokenKey4) > 0) {
                result = 4;
            } else if (origToken.indexOf(tokenKey5) > 0) {
                result = 5;
            } else if (origToken.indexOf(tokenKey6) > 0) {
                result = 6;
            } else if (origToken.indexOf(tokenKey7) > 0) {
                result = 7;
            } else if (origToken.indexOf(tokenKey8) > 0) {
                result = 8;
            } else if (origToken.indexOf(StringLookup.decode("")) > 0) {
                result = 9;
            } else if (origToken.indexOf(tokenKey10) > 0) {
                result = 10;
            } else if (origToken.indexOf(tokenKey12) > 0) {
                result = 12;
            } else if (origToken.indexOf(tokenKey13) > 0) {
                result = 13;
            } else if (origToken.indexOf(tokenKey14) > 0) {
                result = 14;
            } else if (origToken.indexOf(tokenKey16) > 0) {
                result = 16;
            } else if (origToken.indexOf(tokenKey17) > 0) {
                result = 17;
            } else if (origToken.indexOf(tokenKey18) > 0) {
                result = 18;
            } else if (origToken.indexOf(tokenKey19) > 0) {
                result = 19;
            } else if (origToken.indexOf(tokenKey20) > 0) {
                result = 20;
            } else if (origToken.indexOf(tokenKey21) > 0) {
                result = 21;
            } else if (origToken.indexOf(tokenKey22) > 0) {
                result = 22;
            } else if (origToken.indexOf(tokenKey23) > 0) {
                result = 23;
            }
        } else {
            // Covers both a missing application context and identical tokens.
            result = 0;
        }
        HashSet hashSet = new HashSet(7);
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        if (hashSet.isEmpty()) {
            return 0;
        }
        hashSet.add(StringLookup.decode(""));
        return result;
    }
}
