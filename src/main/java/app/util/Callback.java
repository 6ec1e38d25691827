/*
 * Interface with two callbacks: one reports a request's result under a key, the other delivers a
 * loaded result.
 */
package app.util;

interface Callback {

    void onResult(LoadRequest request, DataKey key);
    void onLoaded(DataKey key, LoadResult<?> result);
}
