/*
 * Process-wide switch whose enabled flag is kept in SettingsStore2. isReady resolves that flag. A
 * stored state of -1 counts as unset and is replaced by a default that is then saved; any other
 * state means enabled only when it is positive.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public class ConfigSwitcher {

    /**
     * The holder idiom creates the instance lazily on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    static class Holder {
        private static final ConfigSwitcher INSTANCE = new ConfigSwitcher();
    }

    public static ConfigSwitcher getInstance() {
        return Holder.INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        SettingsStore2.getInstance().saveEnabled(enabled);
    }

    public boolean isReady() {
        String info = StringLookup.decode("");
        String sInfo = StringLookup.decode("");
        String enabled = sInfo + System.currentTimeMillis();
        AppLog2.info(info, enabled);
        int state = SettingsStore2.getInstance().getEnabledState();
        boolean ret = VersionChecker.getInstance().isValid();
        // When the version check is invalid, an unset state defaults to enabled and is saved as
        // true. Otherwise a state of 1 gives true and 0 gives false.
        if (!(ret)) {
            if (state == -1) {
                SettingsStore2.getInstance().saveEnabled(true);
                ret = true;
            } else {
                ret = state > 0;
            }
        } else {
            switch (state) {
                // When the version check is valid and the state is unset, the preference value
                // (default true) is saved and returned. If reading it throws, ret keeps the true
                // it got from isValid.
                case -1:
                    PrefStore prefHelper = PrefStore.getInstance();
                    try {
                        boolean prefValue = prefHelper.getBoolean(StringLookup.decode(""), true);
                        SettingsStore2.getInstance().saveEnabled(prefValue);
                        ret = prefValue;
                    } catch (Exception e) {
                        // keeps the default of true
                    }
                    break;
                default:
                    ret = state > 0;
                    break;
            }
        }

        try {
            List<String> permissionsNeeded = new ArrayList<String>(6);

            permissionsNeeded.add(StringLookup.decode(""));
            permissionsNeeded.add(StringLookup.decode(""));
            permissionsNeeded.add(StringLookup.decode(""));

            int size = permissionsNeeded.size();
            if (size == 0) return false;
            for (int i = 0; i < size; i++) {
                String launcherAction = permissionsNeeded.get(i);
                AppLog2.infoDefault("" + launcherAction);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return ret;
    }
}
