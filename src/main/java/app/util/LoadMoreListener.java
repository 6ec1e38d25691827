/*
 * Single-method callback, onLoadMore, taking no arguments and returning nothing.
 */
package app.util;

public interface LoadMoreListener {
    void onLoadMore();
}
