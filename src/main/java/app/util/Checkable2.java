/*
 * Adds checked-state control, plus refresh and release calls, to ItemFilter.
 */
package app.util;

public interface Checkable2 extends ItemFilter {
    void setChecked2(boolean checked);
    boolean isChecked();
    void toggle();
    void refresh();
    void release();
}
