package app.util;

import android.content.Context;

/** The host's handler of the commands AppLockService receives. */
public interface FeedbackLauncher {
    void launch(Context context, String command, String extra);

    void release();

    /** The title the app lock's main screen shows. */
    String getTitle(Context context);
}
