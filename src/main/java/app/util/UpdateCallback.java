/*
 * Declares a one-method callback, onUpdate, taking no arguments and returning nothing.
 */
package app.util;

public interface UpdateCallback {

    public void onUpdate();
}
