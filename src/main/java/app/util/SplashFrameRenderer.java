/*
 * Abstract splash renderer: subclasses supply drawFrame to paint each frame onto a Canvas, and
 * handleTouch returns false, claiming no events, unless a subclass overrides it.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.king.launcher.view.splash.SplashSurfaceView;

public abstract class SplashFrameRenderer extends SplashRenderer3
{

	public SplashFrameRenderer(SplashSurfaceView view, Paint paint)
	{
		super(view, paint);
	}

	public abstract void drawFrame(Canvas canvas);

	public boolean handleTouch(MotionEvent ev)
	{
		return false;
	}
}
