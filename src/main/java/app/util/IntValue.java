/*
 * Read-only int wrapper; the constructor always replaces the -1 default.
 */
package app.util;

public class IntValue {

    private  int value = -1;

    public IntValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
