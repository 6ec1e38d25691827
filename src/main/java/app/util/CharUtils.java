/*
 * Static character helpers: a broad blank-character test, a digit lookup in a given radix, and a
 * radix check that accepts only 2 to 36.
 */
package app.util;

import kotlin.ranges.IntRange;

class CharUtils {

  public static final boolean isWhitespaceOrSpace(char c) {
    return Character.isWhitespace(c)
        || Character.isSpaceChar(c);
  }

  public static final int digitOf(char c, int radix) {
    return Character.digit((int) c, radix);
  }

  public static final int checkRadix(int radix) {
    // IntRange bounds are inclusive, so 2 and 36 pass and 37 throws.
    if (!new IntRange(2, 36).contains(radix)) {
      throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
    }
    return radix;
  }
}
