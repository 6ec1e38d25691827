package app.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.usage.UsageEvents;
import android.app.usage.UsageEvents.Event;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ForegroundAppResolver {

    private static final String RESERVED_KEY = StringDecoder.decode("");
    private static final String USAGE_STATS_SERVICE_KEY = StringDecoder.decode("");
    private static final String PROCESS_NAME_KEY = StringDecoder.decode("");

    private static long lastEventTime = -1L;
    private static UsageStatsManager usageStatsManager = null;
    private static Field processImportanceField = null;

    public static ComponentName getForegroundComponent(Context context) {

        ComponentName foregroundAppComponent;

        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || (appContext != null && appContext.getPackageName() != null)) {
            if (Build.VERSION.SDK_INT >= 21) {

                foregroundAppComponent = null;

                if (AppLockUtils.hasUsageAccess(context)) {
                    foregroundAppComponent = getUsageStatsComponent(context);
                }

                if (foregroundAppComponent == null || TextUtils.isEmpty(foregroundAppComponent.getPackageName())) {
                    foregroundAppComponent = getRunningProcessComponent(context);
                }

            } else {
                foregroundAppComponent = getTopTaskComponent(context);
            }

            if (foregroundAppComponent == null) {
                foregroundAppComponent = new ComponentName("", "");
            }

        } else {
            foregroundAppComponent = null;
        }

        if (TextUtils.isEmpty(StringDecoder.decode(""))
                && (TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())))) {
            return null;
        }
        return foregroundAppComponent;
    }

    /**
     * 获取前台Activity的组件对象,即ComponentName
     */
    private static ComponentName getTopTaskComponent(Context context) {

        ComponentName cn = null;
        boolean proceed;
        try {
            List<String> list = new ArrayList<String>(7) {{
                add(StringDecoder.decode(""));
                add(StringDecoder.decode(""));
                add(StringDecoder.decode(""));
            }};
            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
                proceed = true;
            } else proceed = false;
        } catch (Exception e) {
            e.printStackTrace();
            proceed = false;
        }

        if (proceed) {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(StringDecoder.decode(""));

            if (am == null) {
                cn = new ComponentName("", "");
            } else {
                List<RunningTaskInfo> taskInfoLists = null;
                try {
                    taskInfoLists = am.getRunningTasks(1);
                } catch (SecurityException e) {

                } catch (NullPointerException e) {

                } catch (NoSuchFieldError e) {

                }

                if (taskInfoLists != null && taskInfoLists.size() > 0) {
                    final RunningTaskInfo runningTaskInfo = taskInfoLists.get(0);
                    if (runningTaskInfo != null) {
                        cn = runningTaskInfo.topActivity;
                    } else {
                        cn = new ComponentName("", "");
                    }
                } else {
                    cn = new ComponentName("", "");
                }
            }
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        return cn;
    }


    private static Event cachedEvent = null;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static ComponentName getUsageStatsComponent(Context context) {

        ComponentName topActivity = null;

        Set<String> vendorSetT0 = new HashSet<>(5);
        vendorSetT0.add(StringDecoder.decode(""));
        vendorSetT0.add(StringDecoder.decode(""));

        if (!vendorSetT0.isEmpty()) {
            vendorSetT0.add(StringDecoder.decode(""));
            if (Build.VERSION.SDK_INT >= 21) {
                long currentTime = System.currentTimeMillis();

                UsageStatsManager mUsageStatsManager = getUsageStatsManager(context);

                long begin;
                if (lastEventTime != -1 && lastEventTime < currentTime) {
                    begin = lastEventTime - 10;
                } else begin = currentTime - 1000 * 60;
                long end = currentTime + 2500;

                UsageEvents events = null;
                boolean queried;
                try {
                    events = mUsageStatsManager.queryEvents(begin, end);
                    queried = true;
                } catch (Throwable e) {
                    queried = false;
                }

                if (queried) {
                    String packageName = null;
                    String activityName = null;
                    if (cachedEvent == null) {
                        cachedEvent = new Event();
                    }
                    while (events.hasNextEvent()) {
                        events.getNextEvent(cachedEvent);
                        if (cachedEvent.getEventType() == Event.ACTIVITY_RESUMED) {
                            packageName = cachedEvent.getPackageName();
                            activityName = cachedEvent.getClassName();
                            lastEventTime = cachedEvent.getTimeStamp();
                        }
                    }

                    if (packageName != null && activityName != null) {
                        topActivity = new ComponentName(packageName, activityName);
                    }
                }
            }
        }

        try {
            List<String> list = new ArrayList<String>(6) {{
                add(StringDecoder.decode(""));
                add(StringDecoder.decode(""));
                add(StringDecoder.decode(""));
            }};
            int size = list.size();
            if (size != 0) {
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
            } else return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return topActivity;
    }


    /*采用单例模式进行UsageStatsManager的获取*/
    private static UsageStatsManager getUsageStatsManager(Context context) {

        // No effect on the result.
        int c = 0;
        for (int i = 0; i <= 6; i++) {
            if (c / 2 == 0) {
                c--;
            } else {
                c++;
            }
        }

        if (usageStatsManager == null) {
            synchronized (ForegroundAppResolver.class) {
                if (usageStatsManager == null) {
                    usageStatsManager = (UsageStatsManager) context.getSystemService(USAGE_STATS_SERVICE_KEY);
                }
            }
        }
        UsageStatsManager existedUSM = usageStatsManager;

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        return existedUSM;
    }

    /**
     * 根据Process获取前台Activity的组件对象,即ComponentName
     */
    private static ComponentName getRunningProcessComponent(Context context) {

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));

        ComponentName foregroundAppComponent = null;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(StringDecoder.decode(""));

        List<RunningAppProcessInfo> pis = null;

        if (activityManager != null) {
            try {
                pis = activityManager.getRunningAppProcesses();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (pis != null && pis.size() > 0) {
                for (RunningAppProcessInfo appProcess : pis) {
                    boolean isForeGround = ((getProcessImportance(appProcess) & 4) > 0);
                    if (!isForeGround || appProcess.importanceReasonCode != 0 ||
                    		appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        continue;
                    }
                    String topActivityPackage = appProcess.pkgList != null && appProcess.pkgList.length > 0
                            && (!DeviceChecker2.isVendorDevice() || !appProcess.processName.toLowerCase().equals(PROCESS_NAME_KEY))
                            ? appProcess.pkgList[0] : appProcess.processName;

                    if (appProcess.importance == 100 || !appProcess.processName.equalsIgnoreCase(StringDecoder.decode(""))) {
                        foregroundAppComponent = new ComponentName(topActivityPackage, "");
                        break;
                    }

                }
                if (foregroundAppComponent == null) {
                    foregroundAppComponent = new ComponentName("", "");
                }
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return foregroundAppComponent;
    }

    private static int getProcessImportance(RunningAppProcessInfo process) {
        int importance = 4;
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("")+System.currentTimeMillis());
        try {
            if (process != null) {
                if (processImportanceField == null) {
                    processImportanceField = RunningAppProcessInfo.class.getDeclaredField(StringDecoder.decode(""));
                }
                importance = processImportanceField.getInt(process);
            }
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (NoSuchFieldException e) {
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
            return 0;
        } else {
            return importance;
        }

    }


}
