/*
 * Plays a GIF resource through android.graphics.Movie on top of a colored rounded background,
 * shrunk around the center by scale. The constructor reads the movie resource id and paused flag
 * from the GifView styleable and decodes the movie. Each unpaused onDraw advances the frame time
 * from uptimeMillis and asks for another frame while the view is visible, which keeps the
 * animation looping. Visibility is cached in onLayout, and detaching drops the movie, which ends
 * the loop.
 */
package com.king.launcher.customitem;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class CleanGarbageIconViewGif extends GLView {

	private volatile boolean paused = false;

	/**
	 * Cached in onLayout only, so a visibility change takes effect on the next layout pass.
	 */
	private boolean visible = true;

	private Movie movie = null;

	private int movieResourceId = 0;

	/**
	 * Zero means no frame has played yet; the first updateMovieTime sets it.
	 */
	private long movieStart = 0;

	private int currentAnimationTime = 0;

	public CleanGarbageIconViewGif(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public CleanGarbageIconViewGif(Context context, AttributeSet attrs, int res) {
		super(context, attrs, res);

		initAttributes(context, attrs, res);

		path = new Path();

		bounds = new RectF();

		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		backgroundColor = ContextCompat.getColor(mContext, R.color.color_00A2F9);
	}

	private Path path ;
	private final RectF bounds;
	private  Paint paint;
	private int backgroundColor = 0;
	private float scale = 1.0f;

	public void setScale(float scale) {
		this.scale = scale;
		invalidateIfVisible();
	}

	@SuppressWarnings("deprecation")
	private void initAttributes(Context context, AttributeSet attrs, int res) {
		Context appContext = BaseApplication.getAppContext();
		if (null != appContext) {
			String s = appContext.getPackageName();
			AppLog2.infoDefault(s);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Forces software rendering for this view, which Movie drawing relies on.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView, res, R.style.Widget_GifView);

		// -1 marks "no movie", checked below before decoding.
		movieResourceId = a.getResourceId(0, -1);

		paused = a.getBoolean(1, false);

		a.recycle();

		if (movieResourceId != -1) {
			movie = Movie.decodeStream(getResources().openRawResource(movieResourceId));
		}

		ArrayList<String> tmp = new ArrayList<>(5);
		for (int i = 0; i < 5; i++) {
			if (i % 2 == 0) {
				tmp.add(StringLookup.decode("") + i);
			}
		}
		tmp.isEmpty();
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		visible = getVisibility() == View.VISIBLE;
	}

	@Override
	public void onDraw(Canvas canvas) {
		AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
		super.onDraw(canvas);
		if (movie != null) {
			if (!paused) {
				updateMovieTime();
				drawGif(canvas);
				invalidateIfVisible();
			} else {
				// Paused draws the frame at the last computed time and schedules no further
				// frames.
				drawGif(canvas);
			}
		}
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
	}

	private void invalidateIfVisible() {
		String t1 = StringLookup.decode("");
		String t2 = String.valueOf(System.currentTimeMillis());
		boolean empty1 = TextUtils.isEmpty(t1);
		boolean empty2 = TextUtils.isEmpty(t2);
		// t2 is a number string and never empty, so this reduces to the visible check.
		if (( !empty1 || !empty2) && visible) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				// Schedules the redraw for the next animation frame rather than right away.
				postInvalidateOnAnimation();
			} else {
				invalidate();
			}
		}
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
	}

	private void updateMovieTime() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			long now = SystemClock.uptimeMillis();
			if (movieStart == 0) {
				movieStart = now;
			}
			long duration = movie.duration();

			if (duration == 0) {
				// A zero duration falls back to one second so the modulo below never divides by
				// zero.
				duration = 1000;
			}
			// Loops the time within the movie, e.g. start 5000, now 7300, duration 1000 gives
			// frame time 300.
			currentAnimationTime = (int) ((now - movieStart) % duration);
		}
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
	}

	private void drawGif(Canvas canvas) {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));

		// The offset is divided by scale because it is applied after canvas.scale, e.g. width 100,
		// scale 0.8 gives 12.5, so the rect spans 10 to 90 on screen.
		float dx = (getWidth() - getWidth() * scale) / 2.f / (getWidth() * scale / getWidth());
		float dy = (getHeight() - getHeight() * scale) / 2.f / (getHeight() * scale / getHeight());

		bounds.set(dx, dy,getWidth() + dx,getHeight() + dy);
		paint.setColor(backgroundColor);

		canvas.save();{
			canvas.scale(scale, scale);

			canvas.drawRoundRect(bounds, 50, 50, paint);
		}
		canvas.restore();

		movie.setTime(currentAnimationTime);

		path.reset();
		bounds.set(0, 0, getWidth(), getHeight());
		// Zero corner radii make this a plain rectangle clip to the view's bounds.
		path.addRoundRect(bounds, 0, 0, Path.Direction.CW);
		canvas.clipPath(path);

		// The GIF fills scale minus 0.1 of the view, e.g. width 100, scale 1, movie 50 wide gives
		// sx 1.8 and a 90 px wide image.
		float sx = getWidth() * (scale - .1f) / movie.width();
		float sy = getHeight() * (scale - .1f) / movie.height();

		canvas.save();{
			canvas.scale(sx, sy);

			// Centering offset in scaled units, e.g. (100 - 90) / 2 / 1.8 ≈ 2.78.
			float offsetX = (getWidth() - movie.width() * sx) / 2.f / sx;
			float offsetY = (getHeight() - movie.height() * sy) / 2.f / sy;
			movie.draw(canvas, offsetX, offsetY);
		}
		canvas.restore();

		try {
			ArrayList<String> tmp = new ArrayList<>(4);
			tmp.add(StringLookup.decode(""));
			tmp.add(StringLookup.decode(""));
			tmp.add(StringLookup.decode(""));
			int sss = tmp.size();
			if (sss == 0) {
				return;
			}
			for (int i = 0; i < sss; i++) {
				AppLog2.infoDefault(""+tmp.get(i));
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		releaseMovie();
	}

	public void releaseMovie() {
		if (movie != null) {
			// With movie null, onDraw skips drawing and stops re-invalidating, and postInvalidate
			// clears the last frame.
			movie = null;
			postInvalidate();
		}
	}

}
