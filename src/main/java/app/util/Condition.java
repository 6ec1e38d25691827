/*
 * Declares a single boolean check for whether something is active.
 */
package app.util;

public interface Condition {
    boolean isActive();
}
