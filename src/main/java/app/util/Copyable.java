/*
 * Contract for resettable, validatable values that can produce copies of themselves.
 */
package app.util;

public interface Copyable<T> extends Cloneable {
    public void reset();

    void setValue(ResultCallback7<T> value);

    boolean isValid();

    Copyable<T> copy();
}
