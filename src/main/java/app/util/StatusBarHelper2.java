package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

public final class StatusBarHelper2 {
    public static final StatusBarHelper2 instance = new StatusBarHelper2();

    private StatusBarHelper2() {
    }

    public final void applyTransparentStatusBar(Activity activity) {
        Preconditions3.checkNotNullParameter(activity, "activity");
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            Preconditions3.checkNotNullExpressionValue(decorView, "window.decorView");
            decorView.setSystemUiVisibility(9472);
            window.addFlags(Integer.MIN_VALUE);
            window.clearFlags(67108864);
            window.setStatusBarColor(0);
        }
    }

    public final void setLightStatusBar(Activity activity, boolean isLight) {
        Preconditions3.checkNotNullParameter(activity, "activity");
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            Preconditions3.checkNotNullExpressionValue(decorView, "window.decorView");
            int systemUiVisibility = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(isLight ? systemUiVisibility | 8192 : systemUiVisibility & -8193);
        }
    }
}
