/*
 * Loads the installed apps and reports in two steps: onStart before the load, and onResult once
 * the loader hands back the list.
 */
package app.util;

import android.content.Context;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.utils.ThreadManager;

public class DataLoader2 {
    private Context context;

    /**
     * A null context falls back to the application context.
     */
    public DataLoader2(Context context) {
        this.context = context;

        if(this.context == null) {
            this.context = LauncherApplication.getAppContext();
        }
    }

    public void loadData(LoadCallback callback) {
        // 开始回调
        if(callback != null) {
            callback.onStart(0);
        }

        // The result goes out through ThreadManager with zero delay instead of inline. A null
        // callback only skips the notifications; the load still runs.
        InstalledAppsLoader.INSTANCE.loadInstalledApps(context, installedApps -> {
            // 通过 ThreadManager 投递结果回调
            ThreadManager.postDelayed(
                    0,
                    () -> {
                        if(callback != null) {
                            callback.onResult(0, installedApps);
                        }
                    },
                    0L
            );
        });
    }

    public interface LoadCallback {
        void onStart(int status);
        void onResult(int status, Object data);
    }
}
