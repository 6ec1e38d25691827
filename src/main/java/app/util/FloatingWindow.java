package app.util;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/** A view shown in a window of its own over other apps: the subclass sets view and layoutParams, then show(). */
public class FloatingWindow {
    protected final WindowManager windowManager;
    protected final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /** Window flags that devices from API 11 get as well. */
    protected final int extraFlags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
    protected View view;
    private boolean shown;

    public FloatingWindow(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    public void show() {
        if (!shown && view != null) {
            windowManager.addView(view, layoutParams);
            shown = true;
        }
    }

    public void hide() {
        if (shown && view != null) {
            windowManager.removeView(view);
        }
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }
}
