/*
 * Custom LinearLayout that paints an amber pill behind its children and dims the pill and its
 * upload_wallpaper image while pressed. onFinishInflate must run first, since it creates the paint
 * and finds the image that touch handling and drawing use.
 */
package com.king.launcher.view;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.king.launcher.R;

import java.util.ArrayList;
import java.util.HashSet;

public class WallpaperUploadIconView extends LinearLayout {
	private Paint paint = null;
	private final int color = 0xFFFFC400;
	private RectF leftCapRect = null;
	private RectF rightCapRect = null;
	private RectF centerRect = null;
	private int capWidth = 0;
	private ImageView wallpaperView;

	public WallpaperUploadIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// LinearLayout skips onDraw by default, so clearing this flag lets the pill be painted.
		setWillNotDraw(false);
		paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);
		wallpaperView = (ImageView)findViewById(R.id.upload_wallpaper);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press dims the pill and the image to 204 of 255, and invalidate repaints the view
			// with the new alpha.
			paint.setAlpha(204);
			wallpaperView.getDrawable().setAlpha(204);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release or cancel restores full opacity.
			paint.setAlpha(255);
			wallpaperView.getDrawable().setAlpha(255);
			invalidate();
			break;
		}
		boolean result = super.onTouchEvent(event);
		ArrayList<String> list = new ArrayList<String>(5);
		for (int i=0; i<5; i++) {
			if (i%2 == 0) {
				list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
			}
		}
		if (list.isEmpty())
			return false;
		else
			return result;
	}
	
	public static int dpToPx(Context context, float dp) {
	    // Adding 0.5 rounds the result: 44 dp at density 2.0 gives 88.5, which truncates to 88 px.
	    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	
	
	// Draws a pill-shaped background: two half-circle caps joined by a rectangle.
	@Override
	protected void onDraw(Canvas canvas) {
		HashSet<String> set = new HashSet<String>(5);
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		if (!set.isEmpty()) {
			set.add(StringLookup.decode(""));
			super.onDraw(canvas);
			// The cap size and rectangles are computed on the first draw and reused afterwards, so
			// they keep the first measured size.
			if (capWidth == 0) {
				capWidth = dpToPx(getContext(), 44);
			}
			if (leftCapRect == null) {
				leftCapRect = new RectF(0, 0, capWidth, getHeight());
			}
			if (centerRect == null) {
				// The center runs from the middle of one cap to the middle of the other,
				// overlapping the arcs: with width 300 and capWidth 88 it spans 44 to 256.
				centerRect = new RectF(capWidth/2, 0, getWidth() - capWidth/2, getHeight());
			}
			if (rightCapRect== null) {
				rightCapRect = new RectF(getWidth() - capWidth, 0, getWidth(), getHeight());
			}
			// The left arc sweeps from 90 to 270 degrees (the left half) and the right arc from
			// 270 through 90 (the right half), with useCenter filling each wedge.
			canvas.drawArc(leftCapRect, 90, 180, true, paint);
			canvas.drawRect(centerRect, paint);
			canvas.drawArc(rightCapRect, 270, 180, true, paint);
		}
		AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
	}
}
