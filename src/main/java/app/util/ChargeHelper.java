package app.util;

import android.app.ActivityManager;
import android.content.Context;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.List;

// The memory clean behind the boost and charge screens: on the worker thread it stops the background
// processes of the user's apps (not this one) and tells its listener the packages and the memory freed.
// Without a clean due it reports nothing freed.
public class ChargeHelper {
    private volatile CleanProgressListener listener;

    public void setListener(CleanProgressListener listener) {
        this.listener = listener;
    }

    public void setup(boolean clean) {
        start(clean);
    }

    public void start(final boolean clean) {
        final Context context = LauncherApplication.getAppContext();
        ThreadManager.post(1, new Runnable() {
            @Override
            public void run() {
                List<Object> cleaned = new ArrayList<>();
                long freed = 0;
                if (clean) {
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    long before = MemoryInfoUtil.getMemoryInfo(context).availMem;
                    for (String pkg : InstalledAppsLoader.INSTANCE.getUserPackageNames(context)) {
                        if (!pkg.equals(context.getPackageName())) {
                            am.killBackgroundProcesses(pkg);
                            cleaned.add(pkg);
                        }
                    }
                    freed = Math.max(0, MemoryInfoUtil.getMemoryInfo(context).availMem - before);
                }
                CleanProgressListener l = listener;
                if (l != null) {
                    l.onComplete(cleaned);
                    l.onProgress(0, freed);
                }
            }
        });
    }
}
