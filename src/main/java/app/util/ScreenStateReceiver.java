package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its callback when the screen goes off or on (registered by AppLockService).
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    public interface ScreenStateCallback {
        void onScreenOff();

        void onScreenOn();
    }

    private ScreenStateCallback callback;

    public void setCallback(ScreenStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            callback.onScreenOff();
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            callback.onScreenOn();
        }
    }
}
