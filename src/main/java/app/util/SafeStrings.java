/*
 * Returns RandomImpl.initial as text, or null when that class cannot be loaded.
 */
package app.util;

public final class SafeStrings {

  public static String publicClassInit() {
    try {
      return RandomImpl.initial.toString();
    } catch (java.lang.NoClassDefFoundError e) {
      return null;
    }
  }
}
