/*
 * Two static gates: an Android version check and an opt-in flag read from local settings, with
 * remote configuration as the fallback.
 */
package app.util;

import android.os.Build;

import com.king.launcher.internal_push.entity.InternalDataBean;

import java.util.HashSet;
import java.util.Set;

public class ConfigGate {
    private static final String TAG = StringLookup.decode("");

    public static boolean isSdkSupported() {
        // API levels below 21 are rejected and logged.
        if (Build.VERSION.SDK_INT < 21) {
            Logger7.track(TAG, StringLookup.decode(""));
            return false;
        }
        return true;
    }

    public static boolean isOptedIn() {
        Set<String> smartConfigDataList = new HashSet<String>();
        smartConfigDataList.add(StringLookup.decode(""));
        smartConfigDataList.add(StringLookup.decode(""));
        smartConfigDataList.add(StringLookup.decode(""));
        boolean hasSmartScreen = false;
        // The set always holds at least one entry by this point, so this branch always runs.
        if (!smartConfigDataList.isEmpty()) {
            smartConfigDataList.add(StringLookup.decode(""));
            int conf =  AppSettings2.getInstance().getIndexC();
            // -1 means no local value; a local value counts as opted in only when it equals 1, so
            // 0 or 2 give false.
            if (conf != -1) {
                hasSmartScreen = conf == 1;
                Logger7.track(TAG, StringLookup.decode("") + hasSmartScreen);
            } else {
                InternalDataBean mBean = ConfigManager4.getInstance().getBean(ConfigKeys.SCENE_KEY);
                // A missing bean gives false, and a missing config key falls back to 0, which is
                // also false.
                hasSmartScreen = mBean != null && mBean.getConfigIntValue(StringLookup.decode(""), 0) == 1;
                Logger7.track(TAG, StringLookup.decode("") + hasSmartScreen);
            }
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        return hasSmartScreen;
    }
}
