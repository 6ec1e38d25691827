/*
 * Reports the device screen width in pixels, either for the full physical display or for the area
 * apps can use, and returns -1 when the window service is unavailable.
 */
package app.util;

import com.king.launcher.LauncherApplication;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

public final class ScreenSizeUtils {

    public static int getScreenWidth() {
        final WindowManager wm = (WindowManager) LauncherApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        int screenWidth;
        Point point = new Point();
        // getRealSize, available from API 17, includes system decorations such as the navigation
        // bar; older versions fall back to getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        screenWidth = point.x;
        return screenWidth;
    }

    public static int getWindowWidth() {
        final WindowManager wm = (WindowManager) LauncherApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }
        int screenWidth;
        Point point = new Point();
        // getSize gives the usable app area, which can be narrower than getScreenWidth when system
        // bars sit at the side.
        wm.getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        return screenWidth;
    }

}
