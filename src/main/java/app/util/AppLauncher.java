/*
 * Keeps one lazily created AppLauncher per process and serves display data to a LaunchCallback.
 * request may report a stored state at once, then queue a SyncTask on CallbackQueue2 unless that
 * state already fits the config. getInstance returns null while BaseApplication has no app
 * context, so callers must handle null.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.util.List;

public class AppLauncher {
    private static volatile AppLauncher sInstance;

    private AppLauncher() {
    }

    public static AppLauncher getInstance() {
        AppLauncher instance;
        if (BaseApplication.getAppContext() == null) {
            instance = null;
        } else {
            // The volatile field lets this unlocked check see a fully built instance, and the
            // second check inside the lock stops two threads from both constructing one.
            if (null == sInstance) {
                synchronized (CacheManager.class) {
                    if (null == sInstance) {
                        sInstance = new AppLauncher();
                    }
                }
            }
            instance = sInstance;
        }

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }

        return instance;
    }

    public interface LaunchCallback {
        void onResult(boolean fromCache, boolean mismatched, long expiryTime, long ctime, List<CategoryJsonModel> forecastList, List<JsonNamedItem> hourlyList);
    }


    public void request(DisplayConfig config, LaunchCallback callback) {
        AppLog2.info(StringLookup.decode(""),
                StringLookup.decode("") + System.currentTimeMillis());

        // A null config is only logged, and only in debug builds, so no task is queued and the
        // callback is never invoked.
        if (null == config) {
            if (LogHub.DEBUG) {
                LogHub.error(StringLookup.decode(""));
            }
        } else {
            boolean skipPrimary = false;
            // With the grid shown, any stored state goes to the callback first with fromCache and
            // mismatched set to true. The sync is skipped only when that state is compatible with
            // the values and legend flags, and a missing state makes the task skip its primary
            // step.
            if (config.isShowGrid()) {
                Response2 state = ConfigStore2.getInstance().getState();
                if (state != null) {
                    callback.onResult(true, true, state.getExpiryTime(), state.getLastUpdateTime(), state.getForecastItems(), state.getHourlyItems());
                    boolean uptodate = state.isCompatible(config.isShowValues(), config.isShowLegend());
                    if (uptodate) {
                        AppLog2.info(StringLookup.decode(""),
                                StringLookup.decode(""));
                        return;
                    }
                } else {
                    skipPrimary = true;
                }
            }
            SyncTask task = new SyncTask(skipPrimary, config, callback);
            CallbackQueue2.getInstance().enqueue(task);

        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

}
