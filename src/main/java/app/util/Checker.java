/*
 * Single-method contract for reporting whether something is ready.
 */
package app.util;

public interface Checker {

    boolean isReady();
}
