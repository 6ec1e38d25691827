package app.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Android 8.0 throws when a translucent or floating activity asks for a fixed orientation: such activities
 * drop their declared orientation before onCreate and ignore later requests.
 */
public class ActivityHelper {

    public static void init(Activity activity) {
        initTheme(activity);
    }

    public static void initTheme(Activity activity) {
        if (!shouldIgnoreOrientation(activity)) {
            return;
        }
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ((ActivityInfo) field.get(activity)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            AppLog2.warnDefault(e.toString());
        }
    }

    public static boolean shouldIgnoreOrientation(Activity activity) {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating(activity);
    }

    public static boolean shouldLockOrientation(Activity activity) {
        return shouldIgnoreOrientation(activity);
    }

    /** Nothing is held per instance: a presenter that ends releases its helper. */
    public void release() {
    }

    private static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray array = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean result = array.getBoolean(0, false) || array.getBoolean(1, false);
        array.recycle();
        return result;
    }
}
