package applock.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A receiver that passes what it receives to a callback. */
public class CallbackBroadcastReceiver extends BroadcastReceiver {
    public interface Callback {
        void onReceive(Context context, Intent intent);
    }

    private final Callback callback;

    public CallbackBroadcastReceiver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onReceive(context, intent);
        }
    }
}
