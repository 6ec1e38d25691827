/*
 * A LinearLayout that clips its own drawing to a rounded rectangle with 4dp corners on API 16 and
 * above. init turns on onDraw calls, fills every corner radius and switches to a software layer.
 * The first onDraw then builds the clip path once from the current size. Below API 16, onDraw
 * skips super.onDraw entirely.
 */
package com.king.launcher.applock.applocklib.ui;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import java.util.Arrays;

public class RoundRectLayout extends LinearLayout {
    
    private Path clipPath;
    
    private RectF rectBounds = null;
    /**
     * Eight values hold an x and a y radius for each of the four corners, as Path.addRoundRect
     * expects.
     */
    float[] cornerRadii = new float[8];
    private float cornerRadius;

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        // Converts 4dp to pixels; at density 3 this gives 12px.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        clipPath = new Path();
        
        Arrays.fill(cornerRadii, cornerRadius);
        
        // Software rendering makes the canvas clipPath call apply through the software pipeline.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	
    	if (Build.VERSION.SDK_INT >= 16) {
	        // the clip path is built once from the first drawn size
	        if (rectBounds == null) {
	            // The bounds are captured once, so a later resize keeps the old path.
	            rectBounds = new RectF(0, 0, this.getWidth(), this.getHeight());
	            clipPath.reset();
	            
	            clipPath.addRoundRect(rectBounds, cornerRadii, Path.Direction.CW);
	        }
	        
	        canvas.clipPath(clipPath);
	        
	        super.onDraw(canvas);
    	}
    	
    	
        
        AppLog2.info(StringDecoder.decrypt(""), StringDecoder.decrypt("")+System.currentTimeMillis());
    }
}
