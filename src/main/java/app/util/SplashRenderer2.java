/*
 * Renders no splash content: each drawFrame call ends the splash through the view held by
 * SplashFrameRenderer.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.king.launcher.view.splash.SplashSurfaceView;

public class SplashRenderer2 extends SplashFrameRenderer {

    public SplashRenderer2(SplashSurfaceView surfaceView, Paint paint) {
        super(surfaceView, paint);
    }

    @Override
    public void drawFrame(Canvas canvas) {
        view.finishSplash();
    }
}
