/*
 * Contract for a wallpaper host: set up with a Context, bound to several views and a FrameLayout
 * container, and queried for its state.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public interface WallpaperHost {
    boolean canSwitch();

    void dismiss();

    void setMode(int mode);

    void init(Context context);

    void bindViews(View firstView, View secondView, View thirdView, FrameLayout container, View layoutHolder);

    void setInteractive(boolean enabled);

    boolean isReady();

    boolean isShowing();

    boolean isInteractive();

    boolean isAnimating();

    boolean isAttached();
}
