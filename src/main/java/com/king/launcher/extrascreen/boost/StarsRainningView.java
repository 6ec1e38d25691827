/*
 * Draws small star bitmaps falling inside a circle centred in the view, driven by a View
 * animation. On the first size change the view records the centre and a radius of half the width
 * and, unless turned off, starts the rain. Each animation frame updates an offset and an alpha and
 * invalidates the view, and onDraw moves every star down by its speed plus that offset, replacing
 * stars that reach the bottom of their chord. stopRaining sets a released flag, clears the
 * animation and recycles the bitmaps, after which onDraw draws nothing.
 */
package com.king.launcher.extrascreen.boost;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StarsRainningView extends View {
	/** 所有小星星图片资源 */
	Bitmap[] starBitmaps = new Bitmap[6];
	
	/** 实例化画笔 */
	private final Paint paint = new Paint();
	
	/** 随机因子 */
	final Random random = new Random();
	
	/**
	 * Stars live in slots 1 to 9; the Star constructor clamps its index into that range and uses
	 * this length to split the width into columns.
	 */
	Star[] stars = new Star[10];
	
	int centerX;
	int centerY;
	/**
	 * Half the view width, used both as the left edge offset from centerX and as the circle radius
	 * for chord heights.
	 */
	int radius = 0;
	/** 最小下落速度 */
	int minSpeed = 5; 
	
	private RainAnimation starAnimation;
	private boolean sizeInitialized;
	/**
	 * Decides whether the first onSizeChanged calls startRaining on its own.
	 */
	private boolean startOnSizeChanged = true;
	/**
	 * Set by stopRaining; once true, onDraw skips every star.
	 */
	private boolean released;
	/**
	 * Milliseconds handed to the RainAnimation when startRaining runs.
	 */
	private int duration = 4000;
	
	public StarsRainningView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadStarBitmaps();
	}
	
	private void loadStarBitmaps()
	{
		if(Build.VERSION.SDK_INT >= 16)
		{
			Resources resources = getContext().getResources();
			Drawable starDrawable1 = resources.getDrawable(R.drawable.boost_result_icon_star_1);
			starBitmaps[0] = ((BitmapDrawable) starDrawable1).getBitmap();
			Drawable starDrawable2 = resources.getDrawable(R.drawable.boost_result_icon_star_2);
			starBitmaps[1] = ((BitmapDrawable) starDrawable2).getBitmap();
			Drawable starDrawable3 = resources.getDrawable(R.drawable.boost_result_icon_star_3);
			starBitmaps[2] = ((BitmapDrawable) starDrawable3).getBitmap();
			Drawable starDrawable4 = resources.getDrawable(R.drawable.boost_result_icon_star_4);
			starBitmaps[3] = ((BitmapDrawable) starDrawable4).getBitmap();
			Drawable starDrawable5 = resources.getDrawable(R.drawable.boost_result_icon_star_5);
			starBitmaps[4] = ((BitmapDrawable) starDrawable5).getBitmap();
			Drawable starDrawable6 = resources.getDrawable(R.drawable.boost_result_icon_star_1);
			starBitmaps[5] = ((BitmapDrawable) starDrawable6).getBitmap();
		}
		
		Context context = BaseApplication.getAppContext();
		if (context != null)
		{
			AppLog2.infoDefault(context.getPackageName());
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		sizeChange:
		{
			try
			{
				List<String> list = new ArrayList<>(7);
				list.add(StringDecoder.decode(""));
				list.add(StringDecoder.decode(""));
				list.add(StringDecoder.decode(""));
				int len = list.size();
				if (len == 0) break sizeChange;
				for (int i=0; i<len; i++)
				{
					AppLog2.infoDefault("" + list.get(i));
				}
			}catch (Exception e)
			{
				e.printStackTrace();
				// If building the log list throws, leaving the block here skips
				// super.onSizeChanged and the size setup below.
				break sizeChange;
			}
			super.onSizeChanged(w, h, oldw, oldh);
			// Centre and radius are taken only once; e.g. a 1080x1920 view gives radius 540,
			// centerX 540, centerY 960, and later size changes keep these values.
			if(!sizeInitialized) {
				sizeInitialized = true;
				radius = w/2;
				centerX = w/2;
				centerY = h/2;

				if(startOnSizeChanged) {
					startRaining();
				}
			}
		}
		if (BaseApplication.getAppContext() == null)
		{
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
	}
	
	/**
	 * Stars read centerX, centerY and radius, so this relies on the values set in onSizeChanged;
	 * it does nothing unless the application context is available.
	 */
	public void startRaining() {
		Context context = BaseApplication.getAppContext();
		if (context != null)
		{
			initStars();
			this.starAnimation = new RainAnimation(this);
			this.starAnimation.setDuration(this.duration);
			this.starAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			startAnimation(this.starAnimation);
		}
		AppLog2.verbose(StringDecoder.decode(""),
				StringDecoder.decode(""));
	}
	
	public void stopRaining() {
		
		Context context = BaseApplication.getAppContext();
		if (context == null)
		{
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
		else
		{
			// The flag is raised before the bitmaps are recycled so that onDraw stops drawing
			// them.
			released = true;
			clearAnimation();
			Bitmap[] bitmaps = starBitmaps;
			if (bitmaps != null)
			{
				for (Bitmap bitmap : bitmaps)
				{
					if (bitmap != null)
					{
						bitmap.recycle();
					}
				}
			}
		}
		BaseApplication.getAppContext();
	}
	
	//初始化小星星
	private void initStars() {
		for(int i = 1; i < stars.length; i++) {
			stars[i] = new Star(i);
		}
	}
	
	/**
	 * The replacement star gets a new speed, image and x, but stays in the same column as the
	 * index.
	 */
	public void resetStar(int index) {
		stars[index] = new Star(index);
	}
	
	/** 是否在大小发生变化时启动下降动画 */
	public void setStartOnSizeChanged(boolean startOnSizeChanged) {
		this.startOnSizeChanged = startOnSizeChanged;
	}
	
	/** 下降动画持续时间 */
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	//绘图操作
	@Override
	public void onDraw(Canvas canvas) {
		List<String> list = new ArrayList<>(5);
		// Entries are added for i = 0, 2 and 4, so the list holds three items and the drawing
		// block always runs unless decoding throws.
		for (int i=0; i<5; i++)
		{
			if (i % 2 == 0)
			{
				list.add(StringDecoder.decode("") + i);
			}
		}
		
		if (!list.isEmpty()) {
			super.onDraw(canvas);
			if(sizeInitialized && !released) {
				for (int i=1; i<stars.length; i++)
				{
					if(stars[i] != null){
						
						// A star within 10 px of the bottom of its chord is replaced by a fresh
						// one at the top.
						if(stars[i].y >= stars[i].endY - 10) {
							//回到初始位置
							stars[i].y = stars[i].startY;
							
							//重置，速度和X坐标均不同
							resetStar(i);
						}
						// Step per frame is speed (5 to 14) plus the animation offset (0 to 10);
						// e.g. speed 7 at half progress moves 7 + 5 = 12 px.
						stars[i].y += stars[i].speed + starAnimation.getOffset();
						
						paint.setAlpha((int)starAnimation.getAlpha());
						
							if (released) 
							break;
						
						Bitmap b = starBitmaps[stars[i].bitmapIndex];
						// Drawing stops at the first recycled bitmap found.
						if(!b.isRecycled())
						{
							canvas.drawBitmap(b, stars[i].x, stars[i].y, paint);
						}
						else break;
					}
				}
			}
		}
		
		try
		{
			List<String> list2 = new ArrayList<>(8);
			list2.add(StringDecoder.decode(""));
			list2.add(StringDecoder.decode(""));
			list2.add(StringDecoder.decode(""));
			int len = list2.size();
			if (len == 0) return;
			for (int i=0; i<len; i++)
			{
				AppLog2.infoDefault("" + list2.get(i));
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/** 小星星  */
	class Star {
		public int bitmapIndex;
		/** 下降速度 */
		public float speed;
		public float startY;
		public float endY;
		public float x;
		public float y;
		
		/** 初始化每个小星星，数组下标决定其X坐标所在区间  */
		public Star(int index) {
			if(index < 1)index = 1;
			else if(index > stars.length - 1)index = stars.length-1;
			
			// Column width is the view width divided by ten; with radius 540 that is 1080 / 10 =
			// 108.
			int step = Math.abs(radius * 2/stars.length);
			
			// x is the circle's left edge plus the column start plus a random amount within the
			// column; with radius 540, index 1 gives 0 to 107 and index 9 gives 864 to 971.
			x = centerX - radius + (index-1)*step + random.nextInt(step != 0?step:1);
			
			//最小速度 ~ 最小速度+9
			speed = random.nextInt(10) + minSpeed;
			//星星图片
			bitmapIndex = random.nextInt(starBitmaps.length);
			
			// Signed distance from the centre column; the next lines turn it into half the chord
			// height, since tan(acos(d/r)) times d equals sqrt(r² − d²). E.g. r 540, x 100: d =
			// −440, half chord ≈ 313, so startY ≈ 647 and endY ≈ 1273 with centerY 960.
			float pageOffroit = x - centerX;
			double drawXYRotation = Math.acos(pageOffroit/radius);
			double rotation = drawXYRotation*180/Math.PI;
			float pageHOffroit = (float)(Math.tan(rotation*Math.PI/180) * pageOffroit);
			// At the centre d is 0, so the product above collapses to 0; this branch uses the full
			// radius instead.
			if(x != centerX) {
				startY = centerY - pageHOffroit;
				endY = centerY + pageHOffroit;
			}else{//中央
				startY = centerY - radius;
				endY = centerY + radius;
			}
			y = startY;
		}
	}
	
	//动画效果计算
	static class RainAnimation extends Animation {
		//下落偏移、透明度、动画进度
		private float offset = 0;
		private float alpha = 0;
		private float progress = 0;
		
		private StarsRainningView owner;
		public RainAnimation(StarsRainningView owner) {
			this.owner = owner;
		}
		
		public float getAlpha() {
			return 255*alpha;
		}
		/**
		 * Truncated to whole pixels before being added to a star's y.
		 */
		public int getOffset() {
			return (int)offset;
		}
		
		/**
		 * Offset grows linearly from 0 to 10, and alpha follows sin(π·progress), peaking at 1
		 * halfway; e.g. progress 0.5 gives offset 5 and a paint alpha of 255.
		 */
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			progress = interpolatedTime;
			
			offset = 10*progress;
			alpha = (float)Math.sin((float)(progress * 180.0f * Math.PI/180.00));
			
			// Invalidating here is what makes onDraw run, and the stars move, once per animation
			// frame.
			owner.invalidate();
		}
	}
}
