package app.util;

import android.graphics.Bitmap;

/** A load's callbacks; the typed ones hand on what was loaded (or what was kept when it failed). */
public interface LoadCallback<T> {
    default void onLoaded(T result) {
    }

    default void onFailed(int code, T fallback) {
    }

    default void onError(int code, String message) {
    }

    default void onFailure(Throwable throwable) {
    }

    default void onStart() {
    }

    default void onSuccess(Bitmap bitmap) {
    }
}
