/*
 * Callback that receives one result of any type parameter.
 */
package app.util;

public interface ResultListener4 {
    void onResult(Result<?> result);
}
