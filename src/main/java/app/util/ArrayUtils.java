/*
 * Converts an array into a new, growable ArrayList.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayUtils {
   public static <T> ArrayList<T> asList(T[] array) {
        // Arrays.asList is fixed-size, so copying it lets callers add or remove elements.
        return new ArrayList<>(Arrays.asList(array));
    }
}
