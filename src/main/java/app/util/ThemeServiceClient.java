/*
 * Brings a theme offered by another app's bound service into the launcher's apply pipeline.
 * bindThemeService binds to a service in the given package and waits on themeFuture, which the
 * connection completes after it reads a ThemeBean; the connection then posts applyTheme to a
 * worker thread. applyTheme registers this object with TaskScheduler5 and enqueues an
 * ImageTaskRecord whose timestamp identifies it, and onComplete and onCancel act only on the
 * record whose timestamp matches currentTask. On a match, either the Launcher context is notified,
 * or the theme JSON is registered and applied through AppSettings, whose callback relays the
 * outcome and calls release.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherApplication;
import com.king.launcher.theme.core.ICollThemeRequestController;
import com.king.launcher.theme.core.ThemeBean;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方应用主题服务桥
 */
public class ThemeServiceClient
        implements TaskScheduler5.TaskListener {

    public static final String TAG = StringDecoder.decode("");
    public static final String ACTION_BIND = StringDecoder.decode("");
    public static final String SERVICE_CLASS_NAME = StringDecoder.decode("");
    private Context context;

    /**
     * Set to true when the tracked task completes or is cancelled; no shown code sets it back to
     * false.
     */
    private volatile boolean ready = false;
    /**
     * Only one connection per client; release sets it to null and it is not recreated.
     */
    private ThemeServiceConnection serviceConnection =
            new ThemeServiceConnection();
    private ICollThemeRequestController themeController;
    private ThemeApplyService.ApplyCallback callback;
    private TaskRecord currentTask = null;
    private ThemeBean currentTheme = null;
    private boolean useLauncherCallback = false;
    private boolean bound = false;
    /**
     * 0 means idle, 1 means a request is enqueued, and 2 means the JSON has been handed to
     * AppSettings; every outcome callback returns it to 0.
     */
    private volatile int state = 0;

    /**
     * A FutureTask runs its callable at most once, so the first onServiceConnected decides the
     * result and later run calls do nothing; get then yields true exactly when a non-null theme
     * was stored.
     */
    final FutureTask<Boolean> themeFuture =
            new FutureTask<Boolean>(new Callable() {
                public Object call() throws Exception {
                    Logger7.log(StringDecoder.decode(""),
                            StringDecoder.decode("") + currentTheme);
                    return currentTheme != null;
                }
            });

    public ThemeServiceClient(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(TaskRecord task) {
        Logger7.log(TAG, StringDecoder.decode(""));
    }

    @Override
    public void onProgress(TaskRecord task, float value) {
    }

    @Override
    public void onComplete(TaskRecord task, TaskRecord taskResult) {
        // The loop adds entries for i = 0, 2 and 4, so temp holds three items and the isEmpty
        // return below is never taken.
        ArrayList<String> temp = new ArrayList<>(5);

        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                temp.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
            }
        }
        if (temp.isEmpty()) return;
        Logger7.log(TAG,
                StringDecoder.decode("")
                        + task.getTimestamp()
                        + StringDecoder.decode("")
                        + taskResult.getTimestamp()
                        + StringDecoder.decode("")
                        + this);
        // Scheduler events for other tasks fall through to the log at the end; a record is matched
        // only when its timestamp equals that of the request built in applyTheme.
        if (currentTask != null && currentTask.getTimestamp() == taskResult.getTimestamp()) {
            // The result record replaces the request because getCurrentThemeJson reads its task id
            // as the theme path.
            currentTask = taskResult;
            ready = true;
            // On the Launcher route the theme state on the Launcher is set to 2 and the method
            // returns without applying or releasing, so state stays 1.
            if (useLauncherCallback) {
                if (context instanceof Launcher) {
                    ((Launcher) context).setThemeState(2);
                }
                Logger7.log(TAG, StringDecoder.decode(""));
                return;
            }

            state = 2;
            // Shadows the field with the application context, which is what beginApply receives.
            final Context context = LauncherApplication.getContext();

            JSONObject json = getCurrentThemeJson();
            // With no JSON the theme cannot be registered, so the caller sees onFailure and state
            // returns to idle.
            if (json == null) {
                if (callback != null) {
                    callback.onFailure();
                }
                state = 0;
                return;
            }
            // registerTheme returns an id, and beginApply gets that id together with the same JSON
            // text.
            int id = AppSettings
                    .getInstance()
                    .registerTheme(1, String.valueOf(json));
            AppSettings.getInstance()
                    .beginApply(
                            context,
                            new ThemeApplyService.ApplyCallback() {
                                @Override
                                public void onSuccess() {
                                    // Each of the three outcomes forwards to the caller's callback
                                    // before release, because release sets callback to null.
                                    state = 0;

                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                    release();
                                }

                                @Override
                                public void onFailure() {
                                    state = 0;
                                    if (callback != null) {
                                        callback.onFailure();
                                    }
                                    release();
                                }

                                @Override
                                public void onCancel() {
                                    state = 0;
                                    if (callback != null) {
                                        callback.onCancel();
                                    }
                                    release();
                                }
                            },
                            id,
                            json.toString());
            Logger7.log(TAG, StringDecoder.decode(""));
            return;
        }

        Logger7.log(TAG, StringDecoder.decode(""));

    }

    @Override
    public void onCancel(TaskRecord task) {
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode(""));
        Logger7.log(TAG, StringDecoder.decode(""));
        // Only the tracked task is handled; a cancel is reported to a caller callback as
        // onFailure, not onCancel, while the Launcher route gets onThemeCancelled.
        if (currentTask != null && currentTask.getTimestamp() == task.getTimestamp()) {
            currentTask = null;
            ready = true;
            state = 0;
            if (useLauncherCallback) {
                if (context instanceof Launcher) {
                    ((Launcher) context).onThemeCancelled();
                }
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onFail(TaskRecord task) {
        Logger7.log(TAG, StringDecoder.decode(""));
    }

    /**
     * Returns the service's answer when it arrives within 5 seconds, otherwise the bind result.
     * Android delivers onServiceConnected on the main thread, so calling this from the main thread
     * would keep the future from completing until the wait times out.
     */
    public boolean bindThemeService(String pkg) {
        Logger7.log(TAG,
                StringDecoder.decode("") + pkg + StringDecoder.decode("") + isNetworkAvailable());
        boolean result;
        // 取到服务返回的结果时直接跳出, 否则返回绑定状态
        resolved:
        {
            // Without a context or an available, connected network no bind is tried and the result
            // is the current value of bound, false on a fresh client.
            if (context != null && isNetworkAvailable()) {
                // 绑定服务
                Intent intent = new Intent(ACTION_BIND);
                // Targets an explicit component: the given package plus SERVICE_CLASS_NAME.
                intent.setClassName(pkg, SERVICE_CLASS_NAME);
                bound = context.bindService(intent, serviceConnection, context.BIND_AUTO_CREATE);
                if (bound) {
                    try {
                        // Example: a theme returned within 5 seconds gives true and a null theme
                        // gives false; on a timeout the exception is printed, control falls
                        // through, and a successful bind still returns true.
                        result = themeFuture.get(5, TimeUnit.SECONDS).booleanValue();
                        break resolved;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (TimeoutException e) {
                        e.printStackTrace();
                    }
                }
            }

            Logger7.log(TAG,
                    StringDecoder.decode("") + bound + StringDecoder.decode("") + this);
            result = bound;
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    private boolean isNetworkAvailable() {
        NetworkInfo info = NetworkUtils3.getActiveNetworkInfo(context);
        // The network must be both available and connected.
        return info != null && info.isAvailable() && info.isConnected();
    }

    // 从Service获取theme来apply
    class ThemeServiceConnection implements ServiceConnection {

        private ThemeServiceConnection() {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            themeController = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // Wraps the raw binder in the AIDL proxy used for getTheme.
            themeController = ICollThemeRequestController.Stub.asInterface(service);
            try {
                final ThemeBean theme =
                        themeController.getTheme();
                Logger7.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + theme);

                // currentTheme must be stored before run, because the future's callable reads it
                // to produce its result.
                currentTheme = theme;
                if (themeFuture != null) {
                    themeFuture.run();
                }
                // A null theme has already completed the future with false; there is nothing to
                // apply.
                if (theme == null) return;
                // Applies on a worker thread with the Launcher route chosen and no caller
                // callback, so completion goes through the Launcher branch of onComplete.
                ThreadManager.post(6, new Runnable() {
                    @Override
                    public void run() {
                        applyTheme(theme, true, null);
                    }
                });

            } catch (Exception e) {
                // If getTheme throws, themeFuture is not run, so bindThemeService waits for its
                // full timeout.
                Logger7.log(StringDecoder.decode(""),
                        StringDecoder.decode("") + e);
            }
        }
    }

    /**
     * 应用主题
     *
     * @param useLauncherCallback 是否使用桌面提供的回调
     */
    public void applyTheme(ThemeBean theme,
                           boolean useLauncherCallback,
                           ThemeApplyService.ApplyCallback callback) {
        // Without an application context nothing is enqueued and no listener is registered.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return;
        }
        Logger7.log(TAG, StringDecoder.decode("") + this);
        // A null theme returns before any field or the scheduler is touched.
        if (theme == null) return;
        TaskScheduler5.getInstance()
                .addListener(this);
        // The route, callback and currentTask are all set before enqueue so the listener can match
        // and route the result however soon it arrives.
        this.useLauncherCallback = useLauncherCallback;
        this.callback = callback;
        state = 1;
        ImageTaskRecord request = buildThemeRequest(theme);
        currentTask = request;
        TaskScheduler5.getInstance().enqueue(request);
    }

    /**
     * 构造主题请求
     */
    private ImageTaskRecord buildThemeRequest(ThemeBean theme) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        ImageTaskRecord task = new ImageTaskRecord();
        // The theme's timestamp becomes the identity that onComplete and onCancel compare against.
        task.setTimestamp(theme.timestamp);
        task.setEnabled(true);
        task.setDescription(theme.description);
        task.setPath(theme.path);
        // versionCode 1 selects type 3; any other value selects type 2.
        task.setType(theme.versionCode == 1 ? 3 : 2);
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return task;
    }

    /**
     * 获取数据给launcher使用
     */
    public JSONObject getCurrentThemeJson() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        JSONObject json = null;
        resolve:
        if (currentTask != null) {
            // The task id is treated as a path; when it carries the prefix and the file named by
            // the rest does not exist, json stays null and onComplete reports failure.
            String path = currentTask.getTaskId();

            if (path.startsWith(StringDecoder.decode(""))) {
                String filePath = path.substring(StringDecoder.decode("").length());
                if (!new File(filePath).exists()) {
                    break resolve;
                }
            }

            Logger7.log(TAG,
                    StringDecoder.decode("") + path + StringDecoder.decode("")
                            + isMainThread());
            json = buildThemeJson(path);
        }

        try {
            // Three items are added, so the size check never returns early and the method returns
            // json, which may be null.
            ArrayList<String> temp = new ArrayList<>(2);
            temp.add(StringDecoder.decode(""));
            temp.add(StringDecoder.decode(""));
            temp.add(StringDecoder.decode(""));
            int size = temp.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.verboseDefault(new StringBuffer().append("").append(temp.get(i)).toString());
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isReady() {
        return ready;
    }

    public int getState() {
        return state;
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // 构造交给launcher应用的主题JSON
    private JSONObject buildThemeJson(String path) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), path);
            if (path.startsWith(StringDecoder.decode(""))) {
                Object value = WallpaperFiles.loadJsonValue(
                        path.substring(StringDecoder.decode("").length()) +
                                File.separator +
                                StringDecoder.decode(""),
                        StringDecoder.decode(""));
                if (value instanceof Boolean) {
                    json.put(StringDecoder.decode(""), value);
                }

                if (path.contains(StringDecoder.decode(""))) {
                    boolean contains = path.contains(StringDecoder.decode(""));
                    json.put(StringDecoder.decode(""), contains);
                }
            }
        } catch (JSONException e) {
            // Ignore
        }

        try {
            // As in getCurrentThemeJson, three items are added, so the JSON object is always
            // returned.
            ArrayList<String> temp = new ArrayList<>(10);
            temp.add(StringDecoder.decode(""));
            temp.add(StringDecoder.decode(""));
            temp.add(StringDecoder.decode(""));
            int size = temp.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.verboseDefault(new StringBuffer().append("").append(temp.get(i)).toString());
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unbinds only when a bind succeeded and removes this listener so later scheduler events no
     * longer reach it. currentTheme, state and bound are left as they are, and getCurrentThemeJson
     * returns null afterwards because currentTask is cleared.
     */
    public void release() {
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
        if (bound) {
            context.unbindService(serviceConnection);
        }
        serviceConnection = null;
        themeController = null;
        callback = null;
        currentTask = null;
        TaskScheduler5.getInstance().removeListener(this);

        try {
            // Three items are added, so the loop logs each one and the method returns normally.
            ArrayList<String> temp = new ArrayList<>(5);
            temp.add(StringDecoder.decode(""));
            temp.add(StringDecoder.decode(""));
            temp.add(StringDecoder.decode(""));
            int size = temp.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.verboseDefault(new StringBuffer().append("").append(temp.get(i)).toString());
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
