/*
 * Mutable holder for two ints with plain getters and setters; both start at 0.
 */
package app.util;

public class IntPair2 {
    private int first;
    private int second;
    public int getFirst() {
        return first;
    }
    public void setFirst(int first) {
        this.first = first;
    }
    public int getSecond() {
        return second;
    }
    public void setSecond(int second) {
        this.second = second;
    }

}
