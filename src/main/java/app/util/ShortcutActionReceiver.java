package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The buttons of the notification shortcut bar: hands the tapped button's action to the bar. */
public class ShortcutActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ShortcutBarNotifier notifier = ShortcutBarNotifier.getInstance();
        if (action != null && notifier != null) {
            notifier.dispatchAction(action);
        }
    }
}
