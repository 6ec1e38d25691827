package app.lock.passwordui;

import android.content.Context;
import android.content.Intent;

import applock.util.CallbackBroadcastReceiver;

/** The event broadcast that {@link LockPasswordActivity} listens for closes the screen. */
final class ActivityReceiverCallback implements CallbackBroadcastReceiver.Callback {
    private final LockPasswordActivity activity;

    ActivityReceiverCallback(LockPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
