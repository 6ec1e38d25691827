package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

/**
 * Sizes of the screen and its conversions.
 */
public class ScreenMetrics {

    private final Context context;

    private ScreenMetrics(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ScreenMetrics getInstance(Context context) {
        return new ScreenMetrics(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The width of the whole display, system bars included. */
    public static int getRealWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return size.x;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The view's content keeps clear of the system bars. */
    public static void applyFitsSystemWindows(View view) {
        view.setFitsSystemWindows(true);
    }

    /** The view is laid out under the status bar too (the activity's status bar is see-through). */
    public static void setImmersive(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
