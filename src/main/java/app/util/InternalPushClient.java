package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

/**
 * The internal push client. A report tells it that something its data hangs on has changed (3: the system
 * locale): the push data kept for every scene is dropped and each scene is due to be fetched anew.
 */
public class InternalPushClient {

    private static final InternalPushClient instance = new InternalPushClient();

    public static InternalPushClient getInstance() {
        return instance;
    }

    public void report(int reason) {
        for (ConfigKeys key : ConfigKeys.values()) {
            key.setFetchTime(0);
        }
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            context.getSharedPreferences("internal_push", Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
