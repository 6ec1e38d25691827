/*
 * Searches the array in order and returns true at the first element equal to value; an empty array
 * gives false.
 */
package app.util;

public class ArrayUtils3 {
    private static Object[] emptyPool = new Object[0];
    private static Object[] pool = new Object[73];

    public static boolean contains(int[] array, int value) {
        for (int i : array) {
            if (i == value) {
                return true;
            }
        }
        return false;
    }
}
