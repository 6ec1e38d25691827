/*
 * Mutable pair of two ints with public fields and a text form for logging.
 */
package app.util;

public class IntPair {
    public int first;
    public int second;
    public IntPair(int a, int b) {
        first = a;
        second = b;
    }
    @Override
    public String toString() {

        return StringLookup.decode("") + first + StringLookup.decode("") + second + "}";
    }
}
