package app.util;

/**
 * Listener of a native ad loader (Callback9, AdLoader9): ads have arrived (take them with getItems or
 * fetchResult), loading ended without new ads, loading failed (error code), an ad was let go.
 */
public interface AdListener3 {
    void onStart();

    default void onStop() {
    }

    void onTrimMemory(int errorCode);

    void release(AdData item);
}
