package app.util;

import android.graphics.Bitmap;

public interface LoadCallback {
    default void onError(int code, String message) {
    }

    default void onFailure(Throwable throwable) {
    }

    default void onStart() {
    }

    default void onSuccess(Bitmap bitmap) {
    }
}
