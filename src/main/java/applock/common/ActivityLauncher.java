package applock.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.util.AppContext2;
import app.util.PathResolver;

/** Starts an activity from any context; a missing target is ignored. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void start(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Told once an activity was started for it. */
    public interface ResultCallback {
        void onResult(Intent result);
    }

    /** Starts the intent with the flags (and a new task when asked), then tells a new handler of the given class. */
    public static void startActivity5(Context context, int flags, Class<? extends ResultCallback> handlerClass,
                                      Intent intent, boolean newTask) {
        intent.addFlags(flags);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(context, intent);
        try {
            handlerClass.newInstance().onResult(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Whether the app lock may draw its lock screen over other apps. */
    public static boolean isAllowed() {
        return PathResolver.hasOverlayPermission(AppContext2.getContext());
    }

    /** Opens the system page that lets this app draw over other apps, with the flags (and a new task when asked). */
    public static void startOverlayPermissionSettings(Context context, int flags, boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(flags);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(context, intent);
    }
}
