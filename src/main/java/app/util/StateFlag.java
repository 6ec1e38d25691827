/*
 * Holds one package-visible boolean, isActive, which starts false.
 */
package app.util;

public class StateFlag {
    boolean isActive;
}
