package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The weather widget's automatic flip between its faces (the "auto reverse" setting): a flip check waits on
 * the main thread; turning the setting off cancels the check that waits.
 */
public class InternalPushManager {

    private static InternalPushManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized InternalPushManager getInstance() {
        if (instance == null) {
            instance = new InternalPushManager();
        }
        return instance;
    }

    public void cancelCheck() {
        handler.removeCallbacksAndMessages(null);
    }
}
