package app.lock.passwordui;

import android.view.View;

/** Hands the lock screen's title text to its listener once the screen's root view is laid out. */
final class PasswordLoadTask {
    View rootView;
    int type;
    LockScreenListener callback;
    String text;

    void execute() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoaded(type, text);
                }
            }
        });
    }
}
