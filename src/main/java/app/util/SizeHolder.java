/*
 * Mutable holder of one public int that any code holding the object can read or change.
 */
package app.util;

public class SizeHolder {
    public int value;
}
