/*
 * Draws a rocket bitmap along a fixed, time-driven script: it scales and fades in, climbs by
 * travelDistance, holds, then shifts further near the end. onSizeChanged records the size once and
 * derives travelDistance. startRising stamps startTime and runs a RocketAnimation whose only role
 * is to redraw the view each frame for duration. drawRocket picks the phase from wall-clock time
 * since startTime and draws the bitmap through a Camera-built matrix. release() ends drawing and
 * recycles the bitmap.
 */
package com.king.launcher.extrascreen.boost;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class RocketUpView extends View {
	
	private Bitmap bitmap;

	private Matrix matrix;
	private Camera camera;

	private Paint bitmapPaint;
	private Paint trailPaint;
	private Paint glowPaint;
	
	private boolean started = false;
	private boolean finished = false;
	private long startTime;
	/**
	 * Sets only the length of the driving animation; the phase bounds below are fixed milliseconds
	 * and do not scale with it.
	 */
	private long duration = 5000;
	private long fadeStart = 0;
	private long fadeEnd = 300;
	private long liftEnd = 1100;
	private long pauseEnd = 1800;
	private long settleEnd = 2000;
	/**
	 * The landing phase runs from 4800 to 4900 ms after start.
	 */
	private long landStart = 5000 - 200;
	private long landEnd = 5000 - 100;
	 
	private float lift = 0;
	private float travelDistance;
	private float rocketY;
	private int bitmapHeight;
	private int bitmapWidth;
	private int viewWidth;
	private int viewHeight;
	private int centerX;
	
	private RocketAnimation animation;
	
    public RocketUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
    	try{
    		ArrayList<String> keys = new ArrayList<String>(5);
    		keys.add(StringDecoder.decode(""));
    		keys.add(StringDecoder.decode(""));
    		keys.add(StringDecoder.decode(""));
    		int size = keys.size();
    		if(size == 0){
    			return;
    		}else{
    			for(int i = 0;i<size;i++){
    				AppLog2.infoDefault(keys.get(i) + "");
    			}
    		}
    		
    	}catch(Exception e){
    		e.printStackTrace();
    		return;
    	}
        
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boost_tag_result_rocketx);
        animation = new RocketAnimation();
        matrix = new Matrix();
        camera = new Camera();
        camera.save();
        
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        
        trailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trailPaint.setDither(true);
        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setDither(true);
        
        //定义一个画笔
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setDither(true);
        
        finished = false;
        started = false;
        
    }

    // 换成 mine_game_boost 图片
    public void loadBitmap(){
    	// Also refreshes the cached size, but travelDistance is derived only at the first layout,
    	// so it keeps the earlier height if this runs later.
    	bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mine_game_boost);
    	
    	bitmapHeight = bitmap.getHeight();
    	bitmapWidth = bitmap.getWidth();
    }
    
    /**
     * startRising reads this value, so it must be called before startRising to take effect.
     */
    public void setDuration(boolean slow){
    	if(slow){
    		this.duration = 8000;
    	}else{
    		this.duration = 5000;
    	}
    	
    }
    
    private void computeLayout() {
    	AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    	// Integer division happens before the float assignment, so viewHeight 1001 and
    	// bitmapHeight 200 give 400.
    	travelDistance = (viewHeight - bitmapHeight) / 2;//火箭走过一半控件的距离为最高点

    	rocketY = viewHeight;

    	BaseApplication.getAppContext();
    }

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		String text = StringDecoder.decode("");
		
		int len = text.length();
		StringBuilder sb = new StringBuilder(text + StringDecoder.decode(""));
		for(int i = len - 1;i>=0;i--){
			sb.append(text.charAt(i));
		}

			super.onSizeChanged(w, h, oldw, oldh);
			
			// Only the first size change is recorded; later resizes keep the original width,
			// height and travelDistance.
			if(!started){
				started = true;
				this.viewWidth = w;
				this.viewHeight = h;
				this.centerX = viewWidth / 2;
				this.computeLayout();
			}
		
		if(BaseApplication.getAppContext() == null){
			AppLog2.warnDefault(StringDecoder.decode(""));
		}
	}
	
	public interface AnimationStateListener{
		public void onStart();
		public void onEnd();
	}
	
 
	// 设置火箭动画，启动动画
    public void startRising(final AnimationStateListener listener) {
    	AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    	animation.setDuration(duration);
        // The listener must be non-null, as both callbacks call it directly.
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            	listener.onStart();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            	listener.onEnd();
            }
        });
        startTime = System.currentTimeMillis();
        startAnimation(animation);
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Nothing is drawn before the first layout or after release().
		if(finished || !started){
			return;
		}
		
		drawRocket(canvas);
		drawTrail(canvas);
	}
	 
	/**
	 * Applies no transformation itself; it only forces a redraw on each animation frame, so the
	 * rocket moves only while the animation runs.
	 */
	class RocketAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
        	super.applyTransformation(interpolatedTime, t);
        	RocketUpView.this.invalidate();
        }
	}
	
	private long getAnimTime(){
		return System.currentTimeMillis() - startTime;
	}
	
	private void drawTrail(Canvas canvas) {
	}
	
	private void drawRocket(Canvas canvas) {
		long animTime = getAnimTime();
		
		int counter = 0;
		int step = 1;
		for(int i = 0;i<=10;i++){
			if (counter / 2 == 0) {
				counter = counter - step;
			} else {
				counter = counter + step;
			}
		}
		// startTime stays 0 until startRising, and release() recycles the bitmap; either case
		// skips drawing.
		if (bitmap != null && !bitmap.isRecycled() && startTime != 0) {
			
			// zoom rocket
			camera.save();
			float scaleFactor = 1.0f;
			// 0 -> fadeEnd
			if(animTime >= fadeStart && animTime < fadeEnd){
				// At 150 ms the factor is 0.5, giving scale 0.8 and alpha 127.
				float factor = Float.valueOf(animTime - fadeStart) / Float.valueOf(fadeEnd - fadeStart);
				
				scaleFactor = factor * 0.4f + 0.6f;
				
				int alpha = (int) ((animTime - fadeStart) / Float.valueOf(fadeEnd - fadeStart) * 255.0f); 
				// No other branch sets alpha, so the last fade-in value carries into the later
				// phases.
				bitmapPaint.setAlpha(alpha);
			}else if (animTime < liftEnd){
				long lossAnimTime = animTime - fadeEnd;
				
				// fadeEnd -> liftEnd
				float factor = Float.valueOf(lossAnimTime) / Float.valueOf(liftEnd - fadeEnd);
				// At 700 ms the factor is 400 / 800 = 0.5, so the shift is half of travelDistance.
				float curOffset = travelDistance * factor;
				camera.translate(0, curOffset, 0);
				rocketY = viewHeight - curOffset;
			}else {
				if (animTime < landStart) {
					camera.translate(0, travelDistance, 0);
					rocketY = viewHeight - travelDistance;
				}else{
					// The factor is not clamped, so at 4950 ms it is 1.5 and the shift keeps
					// growing past landEnd, with 100 more added.
					float factor = Float.valueOf(animTime - landStart) / Float.valueOf(landEnd - landStart);
					float curOffset = travelDistance * factor;
					camera.translate(0, travelDistance + curOffset + 100, 0);
				}
				
			}
			
			camera.getMatrix(matrix);
			camera.restore();
			
			// 缩放矩阵
			matrix.preTranslate(-(bitmapWidth * scaleFactor ) / 2, -(bitmapHeight * scaleFactor) / 2);
			matrix.postTranslate((bitmapWidth * scaleFactor) / 2, (bitmapHeight * scaleFactor) / 2);
			if(scaleFactor != 1.0f){
				matrix.preScale(scaleFactor, scaleFactor);
			}
			
			// Centres the scaled bitmap horizontally. At scale 1, translateY is viewHeight -
			// bitmapHeight, and at 0.6 it is viewHeight - 0.8 * bitmapHeight.
			float translateX = (viewWidth - bitmapWidth * scaleFactor) / 2;
			float translateY = viewHeight - bitmapHeight * (scaleFactor + 1) / 2;
			
			// Moved back right after drawing, so later drawing on this canvas uses the original
			// origin.
			canvas.translate(translateX, translateY);
			canvas.drawBitmap(bitmap, matrix, bitmapPaint);
			// reset
			canvas.translate(-translateX, -translateY);
			// Leaves an identity matrix for the next frame's camera.getMatrix.
			matrix.reset();
		}
		ArrayList<String> names = new ArrayList<String>(5);
		for(int i = 0;i<5;i++){
			if (i % 2 == 0) {
				names.add(new StringBuffer().append(StringDecoder.decode("")).append(i).toString());
			}
		}
		if (names.isEmpty()) {
		}
	
	}
	
	/**
	 * Sets finished so onDraw stops drawing, stops the animation and recycles the bitmap. init is
	 * not rerun, so the view does not draw again after this.
	 */
	public void release() {
		AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
		this.finished = true;
		this.clearAnimation();
		if (bitmap != null) {
			bitmap.recycle();
		}
		int i = 0;
		for (int pass = 0; pass <= 4; pass++) {
			
			if (i / 2 == 0) {
				i--;
			} else {
				i++;
			}
		}
	}
    
}
