/*
 * Broadcast receiver that starts, stops or restarts SylLocalService for the package named in a
 * package-related intent. It drops intents that lack an action, a data URI or a package name, then
 * picks the call from the action and one boolean extra.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selderex.service.SylLocalService;

public class PackageChangeReceiver extends BroadcastReceiver {

    private static final String DECODED_VALUE = StringDecoder.decode("");

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (intent.getData() == null) {
            return;
        }

        // The package name is the scheme-specific part of the data URI, so
        // "package:com.example.app" yields "com.example.app".
        final String packageName = intent.getData().getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // A missing extra counts as false.
        boolean extraFlag = intent.getBooleanExtra(StringDecoder.decode(""), false);
        // For this action the extra selects start when true and stop when false.
        if (StringDecoder.decode("").equals(action)) {
            if (extraFlag) {
                startSylService(context, packageName, intent);
            } else {
                stopSylService(context, packageName, intent);
            }
        } else if (StringDecoder.decode("").equals(action)) {
            if (extraFlag) {
                return;
            }
            restartSylService(context, packageName, intent);
        }
    }

    private void stopSylService(Context context, String packageName, Intent intent) {
        SylLocalService.stop(context, packageName);
    }

    private void restartSylService(Context context, String packageName, Intent intent) {
        SylLocalService.restart(context, packageName);
    }

    private void startSylService(Context context, String packageName, Intent intent) {
        SylLocalService.start(context, packageName);
    }

}
