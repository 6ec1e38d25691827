/*
 * Declares a single no-argument refresh call with no result.
 */
package app.util;

public interface Refreshable4 {
    void refresh();
}
