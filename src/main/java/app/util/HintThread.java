package app.util;

import android.content.Context;
import android.content.Intent;

/** Brings a locked app to the front (its lock screen shows if it is still locked): the app is the package given. */
public class HintThread extends Thread {

    private final String packageName;

    public HintThread(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void run() {
        Context context = AppContext2.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentLauncher.launchIntent(context, intent);
        }
    }
}
