/*
 * Status-bar helpers for an activity window that change nothing below Android M, where the light
 * status-bar flag first exists.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarHelper2 {
    public static final StatusBarHelper2 instance = new StatusBarHelper2();

    private StatusBarHelper2() {
    }

    public final void applyTransparentStatusBar(Activity activity) {
        Preconditions3.checkNotNullParameter(activity, "activity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            Preconditions3.checkNotNullExpressionValue(decorView, "window.decorView");
            // Replaces every existing visibility flag instead of merging, letting content lay out
            // behind the status bar with dark icons.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The window must draw the system bar background itself for setStatusBarColor to work,
            // and the translucent flag is cleared because it would override the color; 0 is fully
            // transparent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(0);
        }
    }

    public final void setLightStatusBar(Activity activity, boolean isLight) {
        Preconditions3.checkNotNullParameter(activity, "activity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            Preconditions3.checkNotNullExpressionValue(decorView, "window.decorView");
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // Changes only the light-status-bar bit and keeps the other flags, for example flags
            // 0x500 with isLight true become 0x2500.
            decorView.setSystemUiVisibility(isLight ? systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
