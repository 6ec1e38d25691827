package app.util;

import android.content.Context;
import android.content.Intent;

import com.king.launcher.Launcher;

/** Leaving a settings result page: the user is taken back to the home screen. */
public final class ExitTracker {

    private ExitTracker() {
    }

    public static void trackExit(Context context) {
        Intent intent = new Intent(context, Launcher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
