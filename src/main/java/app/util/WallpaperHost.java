package app.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public interface WallpaperHost {
    boolean canSwitch();

    void dismiss();

    void setMode(int mode);

    void init(Context context);

    void attach(View firstView, View secondView, View thirdView, FrameLayout container, HostCallback callback);

    void setEnabled(boolean enabled);

    boolean isReady();

    boolean isShowing();

    boolean isActive();

    boolean isLoaded();

    boolean isPaused();
}
