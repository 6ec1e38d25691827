/*
 * Starts a service. From Android O on, the start goes through a foreground TransformService when
 * the app is in the background or the caller forces it, and the caller's intent travels as an
 * extra. An IllegalStateException on O or later whose message contains a given text is retried
 * once as a foreground start. Other exceptions, and failures during that retry, are logged and
 * sent to ErrorReporter. The method returns the ComponentName from the start that succeeded, or
 * null.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.king.launcher.applock.util.service.TransformService;

import java.util.ArrayList;
import java.util.List;

public class ServiceStarter {

    /**
     * Synchronized on the class, unlike the three-argument overload, so only calls made through
     * this entry point are serialised.
     */
    public static synchronized ComponentName startService(Context context, Intent intent) {
        return startService(context, intent, false);
    }

    public static ComponentName startService(Context context, Intent intent, boolean forceStartForeground) {
        ComponentName ret = null;
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode(""))
                .append(System.currentTimeMillis()).toString());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From O on, a background app cannot start a plain service, so background state or
                // the flag selects the foreground path. Below O, startService is always used.
                final boolean forceStart = isForegroundRequired() || forceStartForeground;
                if (forceStart) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent startIntent = new Intent(context, TransformService.class);
                        // The caller's intent is carried as an extra of the TransformService
                        // intent rather than being started directly.
                        startIntent.putExtra(StringLookup.decode(""), intent);
                        ret = context.startForegroundService(startIntent);
                    }
                } else {
                    ret = context.startService(intent);
                }
            } else {
                ret = context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // An IllegalStateException on O or later whose message lacks the text is neither
                // retried nor reported. A null message throws here, and the inner catch logs and
                // reports it.
                if (e instanceof IllegalStateException && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (e.getMessage().contains(StringLookup.decode(""))) {
                        Intent startIntent = new Intent(context, TransformService.class);
                        startIntent.putExtra(StringLookup.decode(""), intent);
                        ret = context.startForegroundService(startIntent);
                    }
                } else {
                    String errorMsg = StringLookup.decode("") + e.getMessage();
                    Log.e(ServiceStarter.class.getSimpleName(), errorMsg);
                    ErrorReporter.report(new Exception(errorMsg), false);
                }
            } catch (Exception e2) {
                String errorMsg = StringLookup.decode("") + e2.getMessage();
                Log.e(ServiceStarter.class.getSimpleName(), errorMsg);
                ErrorReporter.report(new Exception(errorMsg), false);
            }
        }


        try {
            List<String> prefixes = new ArrayList<String>(9);
            prefixes.add(StringLookup.decode(""));
            prefixes.add(StringLookup.decode(""));
            prefixes.add(StringLookup.decode(""));
            int size = prefixes.size();
            if (size == 0)

                return null;

            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(prefixes.get(i)).toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return ret;
    }


    /**
     * True exactly when AppStateUtil reports that the app is in the background.
     */
    public static boolean isForegroundRequired() {
        return AppStateUtil.isInBackground();
    }
}
