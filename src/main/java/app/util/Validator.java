/*
 * Abstract base whose subclasses report through isValid whether they pass their own check.
 */
package app.util;

public abstract class Validator {
    public abstract boolean isValid();
}
