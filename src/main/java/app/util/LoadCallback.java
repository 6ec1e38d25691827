package app.util;

import android.graphics.Bitmap;

public interface LoadCallback {
    void onError(int code, String message);

    void onFailure(Throwable throwable);

    void onStart();

    void onSuccess(Bitmap bitmap);
}
