/*
 * Sends one int as an extra on a broadcast through the launcher application's context; if that
 * context is null, nothing is sent.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

public final class BroadcastSender {
    public static final BroadcastSender INSTANCE = new BroadcastSender();

    private BroadcastSender() {
    }

    public static final void broadcastValue(int value) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), value);
        Context context = LauncherApplication.getContext();
        if (context != null) {
            context.sendBroadcast(intent);
        }
        // This is a second, separate context from the one used to send, so the warning can appear
        // even when the broadcast went out.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

}
