package app.util;

/**
 * Copies a range of an array into another array of the caller's element type.
 */
final class ArrayCopier {

    private ArrayCopier() {
    }

    static <T> T[] copy(Object[] source, int from, int to, T[] target) {
        T[] result = ArrayUtils2.copyOf(target, to - from);
        System.arraycopy(source, from, result, 0, to - from);
        return result;
    }
}
