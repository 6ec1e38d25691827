/*
 * Draws concentric stroked rings that spread out from a starting radius at the view centre and
 * fade as they grow. Each ring is one index in alphaList and offsetList. Every onDraw draws the
 * rings, advances each by step, adds a ring once the newest has spread far enough and drops the
 * oldest at ten. start() keeps this loop redrawing, and reset() stops it and leaves one fresh
 * ring.
 */
package com.king.launcher.extrascreen.boost;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom view drawing expanding, fading rings.
 */
public class DiffuseView extends View {
	
	private int color = Color.RED;
	private float radius = 150;//起始半径
	private int spawnDivisor = 3;
	private float strokeWidth;
	private float alpha = 255;
	private int step = 5;//扩散速度   step 越大 则扩散速度越快
	private boolean running = false;
	
	private Paint paint;
	/**
	 * alphaList and offsetList must stay the same length, because index j in both describes one
	 * ring and every add or remove touches both.
	 */
	private List<Integer> alphaList = new ArrayList<Integer>();
	private List<Integer> offsetList = new ArrayList<Integer>();


	public DiffuseView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public DiffuseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiffuseView, defStyle, 0);
		
		// Attributes are read by index into the DiffuseView styleable, and the field's initial
		// value is the fallback. alpha is read as a dimension and serves as the offset limit in
		// onDraw.
		color = a.getColor(3, color);
		radius = a.getDimension(2, radius);
		spawnDivisor = a.getInt(5, spawnDivisor);
		alpha = a.getDimension(0, alpha);
		step = a.getInt(1, step);
		strokeWidth = a.getDimension(4, 10);
		
		a.recycle();
		
		// Runs after the attributes are read, because the paint takes strokeWidth and color from
		// them.
		initPaint();
	}
	
	private void initPaint() {
		AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(color);
		
		// Seeds the first ring, so onDraw always finds a last element when it checks offsetList.
		alphaList.add(255);//透明度
		offsetList.add(0);
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	@Override
	public void onDraw(Canvas canvas) {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		
		Integer offset = 0;
		Integer visiableAlpha = 0;
		int size = alphaList.size();
		for (int j = 0; j < size; j++) {
			visiableAlpha = alphaList.get(j);
			paint.setAlpha(visiableAlpha);//int
			offset = offsetList.get(j);
			// Rings wider than half the view are skipped but keep advancing.
			if(radius + offset <= getWidth() / 2){
				canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius + offset, paint);//绘制圆形
			}
			if(visiableAlpha > 0 && offset < alpha){
				// Alpha falls by step but stops at 1. With defaults (step 5, alpha 255), a ring
				// reaches offset 255 after 51 frames and then stops changing.
				alphaList.set(j, visiableAlpha - step > 0 ? visiableAlpha - step : 1);//透明度递减
				offsetList.set(j, offset + step);//半径 递增
			}
		}
		// With defaults, a new ring starts once the newest reaches offset 85 (255 / 3), which is
		// every 17 frames.
		if(offsetList.get(offsetList.size() - 1) >= alpha / spawnDivisor) {
			alphaList.add(255);//到达最大半径 1/spawnDivisor 之后新建一个圆圈
			offsetList.add(0);
		}
		if(offsetList.size() >= 10) {//由于半透明非整形取0时，显示依然完全透明则不应该存在
			offsetList.remove(0);
			alphaList.remove(0);
		}
		
		if(running){
			this.invalidate();
		}
		
		Context context = BaseApplication.getAppContext();
		if(context != null && context.getPackageName() == null){
		}
		
	}

	
	public void start(){
		this.running = true;
		this.invalidate();
	}
	
	public void reset(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			this.running = false;
			this.offsetList.clear();
			this.alphaList.clear();
			this.alphaList.add(255);//透明度
			this.offsetList.add(0);
			this.invalidate();
		} 
		AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
	}
	
} // end of class DiffuseView
