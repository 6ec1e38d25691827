/*
 * Base class for splash-screen renderers that keeps the surface view, its resources, the display
 * density and a shared Paint. update and setState are empty hooks that subclasses may override.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Paint;

import com.king.launcher.view.splash.SplashSurfaceView;

public abstract class SplashRenderer3 {
    protected Paint paint = null;
    protected Resources resources = null;
    protected SplashSurfaceView view = null;
    protected float density = 1.0f;

    /**
     * The view must be non-null, because its resources and display density are read at once.
     */
    public SplashRenderer3(SplashSurfaceView view,
            Paint paint) {
        this.view = view;
        resources = view.getResources();
        density = resources.getDisplayMetrics().density;
        this.paint = paint;
    }

    public void update() {
    }

    public void setState(int state, int animDuration, int extra) {
    }
}
