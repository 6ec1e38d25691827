/*
 * Holds a public, mutable version string that any code can read or reassign.
 */
package app.util;

public class VersionInfo {
    public static String version = "3.0.0";
}
