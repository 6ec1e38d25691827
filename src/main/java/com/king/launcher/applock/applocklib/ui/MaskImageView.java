/*
 * An ImageView that can draw an overlay on top of its image: a bundled ad icon in the bottom-right
 * corner, then a translucent vertical gradient across the whole view. The constructor loads the
 * icon bitmap once, and setMaskEnable switches the overlay on or off for later draws. onDraw draws
 * the image first, then the icon, then the gradient. The gradient paint is built lazily on the
 * first masked draw and reused afterwards.
 */
package com.king.launcher.applock.applocklib.ui;

import app.util.DisplayUtils2;
import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.king.launcher.applock.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class MaskImageView extends ImageView {
	
	private static final String lockTagValue  = StringDecoder.decrypt("");
	
	private boolean maskEnabled = false;
	private Paint maskPaint = null;
	private Paint bitmapPaint;
	/**
	 * Stays null when the drawable lookup returns null; onDraw also skips the icon once this
	 * bitmap has been recycled.
	 */
	private Bitmap adIconBitmap;
	
	public MaskImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bitmapPaint = new Paint(Paint.DITHER_FLAG);
		
		loadAdIcon();
	}
	
	private void loadAdIcon() {
		BitmapDrawable adIcon = (BitmapDrawable)getResources().getDrawable(R.drawable.applock_ad_icon);
		if (adIcon != null) {
			adIconBitmap = adIcon.getBitmap();
		}
		
	}

	/**
	 * Nothing here calls invalidate, so the change shows only when the view is next redrawn.
	 */
	public void setMaskEnable(boolean enabled) {
		maskEnabled = enabled;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// drawing is skipped when nothing was logged or logging failed
		boolean drawContent = true;
				
		try {
		    List<String> items = new ArrayList(5);
		    items.add(StringDecoder.decrypt(""));
		    items.add(StringDecoder.decrypt(""));
		    items.add(StringDecoder.decrypt(""));
	    
		    int count = items.size();
		    if(count != 0) {
		        for(int i = 0; i < count; ++i) {
		            AppLog2.infoDefault("" + items.get(i));
		        }
		    } else {
		        drawContent = false;
		    }
        }
		catch(Exception e) {
			e.printStackTrace();
			drawContent = false;
		}
		

		if (drawContent) {
	        super.onDraw(canvas);

	        if (this.maskEnabled) {
				if (adIconBitmap != null && !adIconBitmap.isRecycled()) {
					// icon in the bottom-right corner, inset by 8dp
					float x, y;
					// Example: a 200px-wide view with a 48px icon at density 2 (8dp = 16px) gives
					// x = 200 - 48 - 16 = 136.
					x = this.getWidth() - adIconBitmap.getWidth() - DisplayUtils2.dpToPx(8.0F);
					y = this.getHeight() - adIconBitmap.getHeight() - DisplayUtils2.dpToPx(8.0F);
					canvas.drawBitmap(adIconBitmap, x, y, bitmapPaint);
				}
				
				// The gradient is sized from the view height at the first masked draw and is never
				// rebuilt, so it keeps that height after a resize.
				if(maskPaint == null) {
					maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
					// The alpha bytes are 0x99 (153 of 255, about 60% black) at the top, fully
					// transparent at 21%, 0x19 (25 of 255, about 10%) at 38.6%, and back to 60% at
					// the bottom.
					int[] colors = {0x99000000, 0x00000000, 0x19000000, 0x99000000};
					float[] positions = {0.0f, 0.21f, 0.386f, 1.0f};
					
					LinearGradient gradient = new LinearGradient(0, 0, 0, this.getHeight(), colors, positions, Shader.TileMode.REPEAT);
					maskPaint.setShader(gradient);
					maskPaint.setDither(true);
				}

				// This rectangle is drawn after the icon, so the gradient darkens the icon as
				// well.
				canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), maskPaint);
			}
		}
        
        BaseApplication.getAppContext();
    }
}
