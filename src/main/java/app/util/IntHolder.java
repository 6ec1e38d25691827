/*
 * Wraps one int that is set at construction and can only be read.
 */
package app.util;

public class IntHolder {

    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
