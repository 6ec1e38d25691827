package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class AppLaunchHelper {

    public static void launchFirstInstalledApp(Context paramContext) {
        List<AppListLoader.AppEntry> defaultAppList;
        Context appContext = BaseApplication.getAppContext();
        boolean flag = false;
        if (appContext == null || appContext.getPackageName() != null) {
        flag = false;
        defaultAppList = AppListLoader.readDefaultAppList(paramContext);
        for (int i = 0; i  < defaultAppList.size() ; i++) {
            Intent intent;
            String str = null;
            AppListLoader.AppEntry entry = defaultAppList.get(i);
            if (entry == null || TextUtils.isEmpty(entry.label) || entry.component == null) {
                continue;
            }
            final String targetLabel = StringDecoder.decode("");
            if (targetLabel.equals(entry.label)) {
                try {
                    intent = new Intent();
                    ComponentName cpName = entry.component;
                    intent.setComponent(cpName);
                    str = cpName.getPackageName();
                    if (canResolve(paramContext, intent)) {
                        paramContext.startActivity(intent);
                        AnalyticsLogger2.logEvent(str);
                        flag = true;
                        break;
                    }
                    else {
                        intent = paramContext.getPackageManager().getLaunchIntentForPackage(str);
                        if (!canResolve(paramContext, intent)) {
                            continue;
                        }
                        paramContext.startActivity(intent);
                        AnalyticsLogger2.logEvent(str);
                        flag = true;
                        break;
                    }
                }
                catch (Exception ex) {
                    continue;
                }

            }
        }
        if (!flag) {
            AnalyticsLogger2.logEvent(StringDecoder.decode(""));
        }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private static boolean canResolve(Context paramContext, Intent paramIntent) {
        List localList = paramContext.getPackageManager().queryIntentActivities(paramIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (localList.size() > 0)
            return true;
        else
            return false;
    }
    public static boolean isDifferentDay(long preTime) {
        boolean isDif = true;
        String data = StringDecoder.decode("");
        char[] data2 = data.toCharArray();
        StringBuilder lcrString = new StringBuilder(new StringBuffer(data).append(StringDecoder.decode("")).toString());
        for (int i = data2.length - 1; i >= 0; i--) {
            lcrString.append(data2[i]);
        }
            SimpleDateFormat s = new SimpleDateFormat(StringDecoder.decode(""),
                    Locale.US);
            String preStr = s.format(new Date(preTime));
            String currentStr =  s.format(new Date());
            isDif = !(currentStr.equals(preStr));
        HashSet<String> tags = new HashSet<>(10);
        tags.add(StringDecoder.decode(""));
        tags.add(StringDecoder.decode(""));
        if (tags.isEmpty()) {
            return false;
        }
        tags.add(StringDecoder.decode(""));
        return isDif;
    }
}
