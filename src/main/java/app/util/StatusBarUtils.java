package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, light icons and drawing under the status bar, as StatusBarTinter applies them.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Lets the window paint the status bar itself instead of the translucent system one. */
    public static void prepare(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void setLightMode(Activity activity, boolean lightMode) {
        StatusBarHelper2.instance.setLightStatusBar(activity, lightMode);
    }

    public static boolean supportsLightMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** The colour darkened by alpha (0 keeps it, 255 makes it black). */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        float keep = 1 - alpha / 255f;
        setStatusBarColor(activity, 0xff000000 | (int) (((color >> 16) & 0xff) * keep + 0.5) << 16
                | (int) (((color >> 8) & 0xff) * keep + 0.5) << 8 | (int) ((color & 0xff) * keep + 0.5));
    }

    /** Translucent: the content is laid out under the status bar. */
    public static void setTranslucent(Activity activity, boolean translucent) {
        View decorView = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int visibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(translucent ? visibility | flags : visibility & ~flags);
    }
}
