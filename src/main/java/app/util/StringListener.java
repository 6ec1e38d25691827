/*
 * Callback that receives one String result through onResult.
 */
package app.util;

public interface StringListener {

    public void onResult(String result);
}
