/*
 * Passes a wallpaper-load request between the launcher activity and an optional callback.
 * Construction registers the loader with the given launcher's session manager when that launcher
 * is not destroyed. loadWallpaper puts the current launcher into the loading phase, prepares the
 * wallpaper and refreshes the session, then hands the listener to the callback. notifyLoading
 * relays loading-state changes to the same callback.
 */
package app.util;

import com.king.launcher.Launcher;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class WallpaperLoader {
    public interface WallpaperCallback {
        /**
         * Receives the listener given to loadWallpaper; reporting success or failure to it is up
         * to the implementation.
         */
        void onRequestLoad(LoadListener listener);
        void onLoadingChanged(boolean loading);
    }

    public interface LoadListener {
        void onSuccess();
        void onFailure();
    }

    private WallpaperCallback callback;

    public WallpaperLoader(Launcher launcher) {
        if (launcher != null && !launcher.isDestroyed()) {
            LauncherSessionManager manager = launcher.getSessionManager();
            if (manager != null) {
                manager.initTracker(this);
            }
        }
    }

    /**
     * Can be set or replaced at any time. With none set, the listener is not passed on and loading
     * changes are dropped.
     */
    public void setCallback(WallpaperCallback callback) {
        this.callback = callback;
    }

    public void loadWallpaper(LoadListener listener) {
        // Without an application context, only a warning is logged, and neither the activity nor
        // the callback is reached.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            // The activity comes from the LauncherCore singleton, not from the launcher passed to
            // the constructor.
            Launcher activity = LauncherCore.getInstance().getCallback();
            if (activity != null && !activity.isDestroyed()) {
                activity.setLoadState(LoadState.Phase.LOADING);
                activity.prepareWallpaper();
                LauncherSessionManager manager = activity.getSessionManager();
                if (manager != null) {
                    manager.refresh(true);
                }
            }
            // The callback runs even when no live activity was found, so the listener can reach it
            // after the launcher steps were skipped.
            if (callback != null) {
                callback.onRequestLoad(listener);
            }
        }

        try {
            ArrayList<String> liveTiles = new ArrayList<>(5);
            liveTiles.add(StringDecoder.decode(""));
            liveTiles.add(StringDecoder.decode(""));
            liveTiles.add(StringDecoder.decode(""));
            int len = liveTiles.size();
            if(len == 0) return;
            for(int i = 0; i < len; i++) {
                String liveTile = new StringBuffer().append("").append(liveTiles.get(i)).toString();
                AppLog2.infoDefault(liveTile);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void notifyLoading(boolean loading) {
        if (callback != null) {
            callback.onLoadingChanged(loading);
        }
    }
}
