/*
 * Callback pair that receives either a response or a throwable, each with its Copyable.
 */
package app.util;

public interface ResultCallback7<T> {
    void onSuccess(Copyable<T> proxy, Response<T> response);
    void onFailure(Copyable<T> proxy, Throwable t);
}
