/*
 * Compares a remote version code with the locally cached one and records in SettingsStore2 whether
 * an update exists. scheduleDailyCheck first compares against the remote code already saved. It
 * then gives TaskScheduler6 a task that runs fetchUpdateInfo, and the fetch saves the code from
 * the JSON response before comparing again. The steps share state through SettingsStore2, not
 * through return values.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UpdateChecker {
    public static Context appContext;

    public static final String updateKey = StringDecoder.decode("");

    static {
        // Runs once, on first use of the class, so the application instance must already exist; a
        // null here would make class initialisation fail.
        appContext = LauncherApplication.getInstance().getApplicationContext();
    }

    public static void scheduleDailyCheck() {
        Context context = BaseApplication.getAppContext();
        // Goes ahead when there is no context or when the context has a package name.
        if (context == null || context.getPackageName() != null) {
            // Compares first against the remote code already saved, so hasUpdate is set before the
            // first fetch returns.
            checkVersionUpdate();
            DelayedTask task = new DelayedTask() {
                @Override
                public void run() {
                    fetchUpdateInfo();
                }
            };
            // The scheduler receives 0 and TimeUnit.HOURS.toMillis(24), which is 86,400,000 ms, as
            // its two timing arguments.
            TaskScheduler6.getInstance().schedulePeriodic(task, 0, TimeUnit.HOURS.toMillis(24));
        }
        context = BaseApplication.getAppContext();
    }

    private static void fetchUpdateInfo() {
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Errors reach an empty listener, so a failed fetch leaves the saved remote code and
        // hasUpdate unchanged.
        JsonRequest request = new JsonRequest("", null,
                new Callbacks2.ResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Handle response
                        String versionCode = response.optString(StringDecoder.decode(""));
                        // optString returns an empty string when the key is missing, and that
                        // empty value is saved too. checkVersionUpdate then skips the comparison.
                        SettingsStore2.getInstance().setRemoteVersionCode(versionCode);
                        checkVersionUpdate();
                    }
                },
                new Callbacks2.ErrorListener() {
                    @Override
                    public void onErrorResponse(ImageError error) {
                    }

                });

        Volley2.getRequestQueue(appContext).add(request);
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    public static void checkVersionUpdate() {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        String localVersionCode = ScreenInfo.getCachedVersionCode(appContext);
        String remoteVersionCode = SettingsStore2.getInstance().getRemoteVersionCode();

        if (!TextUtils.isEmpty(localVersionCode) && !TextUtils.isEmpty(remoteVersionCode)) {
            // Both codes are parsed as ints, so remote "12" and local "11" give true, while equal
            // codes give false. A non-numeric code throws NumberFormatException, which is outside
            // the try below and reaches the caller.
            boolean hasUpdate = Integer.valueOf(remoteVersionCode) > Integer.valueOf(localVersionCode);
            SettingsStore2.getInstance().setHasUpdate(hasUpdate);
        }

        try {
            ArrayList<String> parts = new ArrayList<>(1);
            parts.add(StringDecoder.decode(""));
            parts.add(StringDecoder.decode(""));
            parts.add(StringDecoder.decode(""));
            int size = parts.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.log(new StringBuffer().append("").append(parts.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isEnabled() {
        return true;
    }
}
