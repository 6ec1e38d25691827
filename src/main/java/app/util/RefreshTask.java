/*
 * Reacts to each wallpaper event by posting a job to the handler thread that ThreadManager returns
 * for id 6. The job decides the dark-mode value, pushes it into the launcher model and calls the
 * launcher's onThemeChanged.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.king.launcher.Launcher;
import com.king.launcher.LauncherModel;
import com.sys.launcher.utils.ThreadManager;

public class RefreshTask implements WallpaperObserver.Listener {
    private static final String TAG = StringDecoder.decode("");

    @Override
    public void onEvent() {
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        String decode = StringDecoder.decode("");
        int length = decode.length();
        String decode1 = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder();
        builder.append(decode);
        builder.append(decode1);
        for (int num = length - 1; num >= 0; num--) {
            builder.append(decode.charAt(num));
        }
        String result = builder.toString();
        if (!result.isEmpty()) {
            Looper looper = ThreadManager.getHandler(6).getLooper();
            // A new Handler is created on that looper for each event, so the settings and
            // wallpaper reads run off the caller's thread, and queued events run in posting order.
            Handler handler1 = new Handler(looper);
            handler1.post(new Runnable() {
                @Override
                public void run() {
                    PerfTracer.begin(this, StringDecoder.decode(""));
                    AppSettings curSysInstance = AppSettings.getInstance();
                    boolean dark;
                    // When the system dark setting is on, the value comes from
                    // WallpaperUtils.setDarkMode(false). Otherwise it is computed from the current
                    // wallpaper through the launcher's context.
                    if (curSysInstance.isSystemDark()) {
                        dark = WallpaperUtils.setDarkMode(false);
                    } else {
                        Context theContext = LauncherCore.getInstance().getContext();
                        dark = WallpaperUtils.computeDarkWallpaper(theContext);
                    }
                    LauncherModel model = LauncherCore.getInstance().getModel();
                    // The model and the callback may each be null, so each update is skipped when
                    // its target is absent instead of failing.
                    if (model != null) {
                        model.applyDarkMode(dark, 3);
                    }
                    Launcher callBack = LauncherCore.getInstance().getCallback();
                    if (callBack != null) {
                        callBack.onThemeChanged();
                    }
                    PerfTracer.end();
                }
            });
        }
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode(""))
                        .append(System.currentTimeMillis()).toString());
    }
}
