/*
 * Sends named analytics events. It resolves a Context, falling back to the application context,
 * and drops the event with a warning when no context exists or the event name is empty. Otherwise
 * it debug-logs the name, logs the params when present, and forwards both to
 * AnalyticsLogger.logEvent. A single instance is shared through a lazy holder class.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;
import java.util.Set;

public class Logger6 {
    public static final String EXPORTED_VALUE = StringLookup.decode("");
    public static final String EXPORTED_VALUE_ALT = StringLookup.decode("");
    private static final String TAG = StringLookup.decode("");

    /**
     * JVM class initialization creates INSTANCE once, on the first getInstance call.
     */
    static class LoggerHolder {
        private static final Logger6 INSTANCE = new Logger6();
    }

    public static Logger6 getInstance() {
        return LoggerHolder.INSTANCE;
    }

    public void log(Context context, String eventName, Bundle params) {
        Set<String> channelTypes = new HashSet<>(10);

        channelTypes.add(StringLookup.decode(""));
        channelTypes.add(StringLookup.decode(""));

        if (channelTypes.isEmpty()) {
            return;
        }

        channelTypes.add(StringLookup.decode(""));

        // A null argument falls back to the application context; when that is null too, the event
        // is dropped.
        Context ctx = (context == null) ? BaseApplication.getAppContext() : context;
        if (ctx == null) {
            Logger7.warn(TAG, eventName + StringLookup.decode(""));
            return;
        }

        // Only the event name is checked here; null params are allowed and passed through.
        if (isBlank(eventName, params)) {
            Logger7.warn(TAG, eventName + StringLookup.decode(""));
            return;
        } else {
            Logger7.debug(TAG, eventName + StringLookup.decode(""));
        }

        if (params != null) {
            Logger7.debug(TAG, eventName + StringLookup.decode("") + params.toString());
        }


        AnalyticsLogger.logEvent(eventName, params);


        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Overloads that always use the application context; the second one sends no params.
     */
    public void log(String eventName, Bundle params) {
        log(BaseApplication.getAppContext(), eventName, params);
    }

    public void log(String eventName) {
        log(BaseApplication.getAppContext(), eventName, null);
    }

    private boolean isBlank(String eventName, Bundle params) {
        if (TextUtils.isEmpty(eventName)) {
            return true;
        }
        return false;
    }
}
