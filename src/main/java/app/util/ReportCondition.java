/*
 * Single-method contract for asking whether a condition currently holds.
 */
package app.util;

public interface ReportCondition {

    boolean isEnabled();
}
