/*
 * Array helpers: a generic copy that delegates to Arrays.copyOf, and null checks that walk an
 * array in order and throw NullPointerException naming the first null index, such as "at index 1".
 */
package app.util;

public final class ArrayUtils2 {
    public static <T> T[] copyOf(T[] original, int newLength) {
        return java.util.Arrays.copyOf(original, newLength);
    }

    static Object[] requireAllNonNull(Object... obj) {
        return requireAllNonNullUpTo(obj, obj.length);
    }

    static Object[] requireAllNonNullUpTo(Object[] obj, int length) {
        for (int i = 0; i < length; i++) {
            requireNonNullAt(obj[i], i);
        }
        return obj;
    }

    static Object requireNonNullAt(Object obj, int index) {
        if (obj == null) {
            throw new NullPointerException("at index " + index);
        }
        return obj;
    }
}
