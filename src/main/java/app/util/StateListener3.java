/*
 * Callback that receives an integer id and a boolean flag when some state changes.
 */
package app.util;

public interface StateListener3 {

    void onStateChanged(int id, boolean url);
}
