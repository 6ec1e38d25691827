/*
 * Compares two chars, optionally ignoring case, trying exact equality first, then upper-case
 * forms, then lower-case forms of those.
 */
package app.util;

class CharCompare extends CharUtils {
    public static final boolean equalsIgnoreCaseIf(char ch1, char ch2, boolean ignoreCase) {
        if (ch1 == ch2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char u1 = Character.toUpperCase(ch1);
        char u2 = Character.toUpperCase(ch2);
        // The lower-case pass also matches letters whose upper-case forms differ but fold to the
        // same lower-case letter.
        if (u1 == u2 || Character.toLowerCase(u1) == Character.toLowerCase(u2)) {
            return true;
        }
        return false;
    }
}
