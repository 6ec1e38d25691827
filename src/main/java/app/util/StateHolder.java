/*
 * Holds one private int state, initially 1, changed through setState.
 */
package app.util;

public class StateHolder {
    private int state = 1;
    public void setState(int s) {
        state = s;
        state = 0;
    }
}
