/*
 * Builds a short list of ComponentNames for running apps from ActivityManager's process list,
 * reading an int field of each process by reflection. When the first process is not foreground,
 * has flag bit 4 set and DeviceUtil2.isModel() returns false, a single cached launcher component
 * is returned instead of scanning. Otherwise at most two foreground or visible processes with that
 * bit are listed. A list supplied by the caller is cleared and filled in place.
 */
package app.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RunningAppChecker {
    /**
     * Built once under the class lock, then returned by every later getLauncherComponent call.
     */
    private static ComponentName launcherComponent;

    private RunningAppChecker() {
    }

    private static ComponentName getLauncherComponent() {
        HashSet hashSet = new HashSet(2);
        hashSet.add(StringLookup.decode(""));
        hashSet.add(StringLookup.decode(""));
        ComponentName result = null;
        // The set has just received elements, so this early null return is never taken.
        if (hashSet.isEmpty()) {
            return null;
        }
        hashSet.add(StringLookup.decode(""));
        synchronized (RunningAppChecker.class) {
            ComponentName componentName = launcherComponent;
            if (componentName != null) {
                result = componentName;
            } else {
                result = new ComponentName(StringLookup.decode(""), StringLookup.decode(""));
                launcherComponent = result;
            }
        }
        return result;
    }

    /**
     * Returns null when there is no application context or the process list is null or empty.
     * Otherwise it returns the caller's list, or a new list if null was passed. Importance 100 is
     * IMPORTANCE_FOREGROUND, 200 is IMPORTANCE_VISIBLE, and reason code 0 is REASON_UNKNOWN.
     */
    public static List<ComponentName> getRunningApps(ActivityManager activityManager, List<ComponentName> list) {
        Context appContext = BaseApplication.getAppContext();
        List<ComponentName> result = null;
        int i = 0;
        if (appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            List<RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
                boolean useLauncher = false;
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.clear();
                // Example: a first process with importance 200 and flags 6 (bit 4 set) on a device
                // where isModel() is false gives a one-element list holding the launcher
                // component.
                if (runningAppProcesses.get(0).importance != 100 && !DeviceUtil2.isModel()
                        && (getProcessFlags(runningAppProcesses.get(0)) & 4) > 0) {
                    useLauncher = true;
                }
                if (useLauncher) {
                    list.add(getLauncherComponent());
                } else {
                    for (RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                        boolean hasFlag = (getProcessFlags(runningAppProcessInfo) & 4) > 0;
                        if ((runningAppProcessInfo.importance == 100 || runningAppProcessInfo.importance == 200) && runningAppProcessInfo.importanceReasonCode == 0 && hasFlag) {
                            // Uses processName when pkgList is null or empty. The package name is
                            // used as both package and class of the ComponentName.
                            String packageName = (runningAppProcessInfo.pkgList == null || runningAppProcessInfo.pkgList.length <= 0) ? runningAppProcessInfo.processName : runningAppProcessInfo.pkgList[0];
                            list.add(new ComponentName(packageName, packageName));
                            // Stops after the second match, so the list holds at most two names.
                            if (list.size() >= 2) {
                                break;
                            }
                        }
                    }
                }
                result = list;
            }
        }
        for (int i2 = 0; i2 <= 5; i2++) {
            if (i / 2 == 0) {
                i--;
            } else {
                i++;
            }
        }
        return result;
    }

    /**
     * With no application context, or with a non-null package name, the default is 4, replaced by
     * the reflected int field when it can be read. Reflection failures keep 4, so such a process
     * counts as flagged. A context whose package name is null gives 0.
     */
    private static int getProcessFlags(RunningAppProcessInfo runningAppProcessInfo) {
        int i;
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            i = 4;
            if (runningAppProcessInfo != null) {
                try {
                    Field declaredField = runningAppProcessInfo.getClass().getDeclaredField(StringLookup.decode(""));
                    i = declaredField.getInt(runningAppProcessInfo);
                } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignored) {
                }
            }
        } else {
            i = 0;
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
        return i;
    }
}
