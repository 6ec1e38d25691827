/*
 * Caches the default display's pixel width and height in static fields, filling both at once from
 * DisplayMetrics the first time either getter finds its value unset. Each getter reads its cached
 * field without locking and takes the shared lock only to reload when that field is zero or
 * negative. getScreenWidth returns 0 when no application context exists; getScreenHeight returns 0
 * below Jelly Bean or without a context.
 */
package app.util;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class DisplayUtils {
    /**
     * The lock makes concurrent first calls refill the cache once, because the inner check
     * re-reads both fields after acquiring it.
     */
    private static Object lock = new Object();
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    private static void loadScreenSize() {
        HashSet<String> names = new HashSet<>();
        names.add(StringDecoder.decode(""));
        names.add(StringDecoder.decode(""));
        names.add(StringDecoder.decode(""));

        if (!names.isEmpty()) {
            names.add(StringDecoder.decode(""));
            WindowManager wm = (WindowManager) LauncherApplication.getInstance().getSystemService(StringDecoder.decode(""));
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        BaseApplication.getAppContext();
    }

    public static int getScreenWidth() {
        int width;
        if (BaseApplication.getAppContext() == null) {
            width = 0;
        } else {
            width = screenWidth;
            if (width <= 0) {
                synchronized (lock) {
                    // A reload happens when either side is still 0. With width 1080 cached and
                    // height 0, a width call returns 1080 at once, while a height call takes the
                    // lock and refills both fields.
                    if (screenWidth == 0 || screenHeight == 0) {
                        loadScreenSize();
                    }
                }
                width = screenWidth;
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return width;

    }

    public static int getScreenHeight() {
        int height;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            height = 0;
        } else {
            height = screenHeight;
            if (height <= 0) {
                synchronized (lock) {
                    if (screenWidth == 0 || screenHeight == 0) {
                        loadScreenSize();
                    }
                }
                height = screenHeight;
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return 0;
        }
        return height;
    }
}
