package app.util;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a service with the given intent.
 */
public final class ServiceStarter2 {

    private ServiceStarter2() {
    }

    public static void start(Context context, Intent intent) {
        context.startService(intent);
    }

    public static void startService(Context context, Intent intent) {
        start(context, intent);
    }
}
