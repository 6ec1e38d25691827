/*
 * Seek bar that hides the platform thumb and progress track and paints its own: a white circle at
 * the thumb's position and a thin white bar from the track start up to it. The setThumb override
 * records the thumb drawable, so onDraw can read the bounds the base class assigned to it during
 * super.onDraw.
 */
package com.king.launcher.widget;

import app.util.AppLog2;
import app.util.PathResolver;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class KSeekBar extends SeekBar{
	private Paint thumbPaint;
	private Drawable thumbDrawable;
	private float thumbScale;
	
	public KSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		// Scale factor for the hand-drawn parts: the circle radius is 10 times it and the bar
		// height is half of it, so a factor of 2 gives a 20px radius and a 1px bar.
		thumbScale = PathResolver.getDensity();
		thumbPaint = new Paint();
		thumbPaint.setAntiAlias(true);
		thumbPaint.setColor(Color.WHITE);
		ShapeDrawable shapeDrawable = new ShapeDrawable();
		// An empty ShapeDrawable keeps a thumb whose bounds are positioned while it draws nothing
		// itself.
		setThumb(shapeDrawable);
		setProgressDrawable(null);
		setIndeterminate(false);
		try {
			ArrayList<String> _array=new ArrayList<String>(6);
			_array.add(StringLookup.decode(""));
			_array.add(StringLookup.decode(""));
			_array.add(StringLookup.decode(""));
			int _count = _array.size();
			if(_count==0){
			}else{
			for(int i=0;i<_count;i++){
				AppLog2.infoDefault(_array.get(i)+"");
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setThumb(Drawable thumb) {
		super.setThumb(thumb);
		thumbDrawable = thumb;
	}
	
	private Drawable getkThumb() {
		return thumbDrawable;
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
		super.onDraw(canvas);
		if(null != getkThumb()) {
			float barHeight = thumbScale * 0.5f;
			canvas.save();
			// Applies the same offset the base class uses for the thumb, so the thumb bounds map
			// into view coordinates.
			canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
			canvas.drawCircle(getkThumb().getBounds().left, getHeight()/2, thumbScale * 10, thumbPaint);
			// The bar runs from the track start to the thumb's left edge, showing the filled part
			// of the range.
			canvas.drawRect(0, (getHeight() - barHeight)/2, getkThumb().getBounds().left, (getHeight() + barHeight)/2, thumbPaint);
			canvas.restore();
		}
		Context ctx = BaseApplication.getAppContext();
		if (ctx != null && ctx.getPackageName() == null) {
        }
	}
}
