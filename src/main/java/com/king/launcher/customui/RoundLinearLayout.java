/*
 * LinearLayout whose corners are rounded by drawing its children into an offscreen layer and then
 * erasing each corner's outer sliver. dispatchDraw saves the layer and lets the children draw,
 * then calls four corner routines, each of which fills the area between the square corner and a
 * quarter-circle arc with an erasing paint, and finally restores the layer onto the canvas. All
 * four radii share one value set in the constructor.
 */
package com.king.launcher.customui;

import app.util.AppLog2;
import app.util.DensityUtils;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;

public class RoundLinearLayout extends LinearLayout {

    private float mTopLeftRadius = 20;
    private float mTopRightRadius = 20;
    private float mBottomLeftRadius = 20;
    private float mBottomRightRadius = 20;
    private Paint mCornerPaint;
    private Paint mLayerPaint;

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every corner gets the same 2 dp radius, replacing the field defaults of 20.
        float corRadius = DensityUtils.dpToPx(context, 2.0F);
        mTopLeftRadius = corRadius;
        mBottomRightRadius = corRadius;
        mBottomLeftRadius = corRadius;
        mTopRightRadius = corRadius;
        mCornerPaint = new Paint();
        // With DST_OUT only the source alpha counts, so the opaque fill fully removes existing
        // pixels wherever a corner path is drawn, and the color itself never shows.
        mCornerPaint.setColor(Color.WHITE);
        mCornerPaint.setAntiAlias(true);
        mCornerPaint.setStyle(Paint.Style.FILL);
        // 设置为擦除模式实现透明角（全部区域）
        mCornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        
        mLayerPaint = new Paint();
        // 保持 SRC_OVER 模式确保内容完整显示
        mLayerPaint.setXfermode(null);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int k = 0;
        for (int i = 0; i <= 4; i++) {
            if (k / 2 == 0) {
                k--;
            } else {
                k++;
            }
        }
        // The layer is needed because DST_OUT erases whatever is already in the target; drawn
        // straight onto the canvas, the corners would also cut through content behind this view.
        canvas.saveLayer(
            new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
            mLayerPaint, 
            Canvas.ALL_SAVE_FLAG
        );
        // Children must draw before the corners, because the erase only removes pixels already in
        // the layer.
        super.dispatchDraw(canvas);
        // 绘制四个角的透明区域
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        canvas.restore();
    }
    
	private void drawTopLeftCorner(Canvas canvas) {
		HashSet<String> set = new HashSet<>(1);
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		if (!set.isEmpty()) {
			set.add(StringLookup.decode(""));
			// A radius of zero or less skips the erase, so that corner stays square.
			if (mTopLeftRadius > 0) {
				Path path = new Path();
				// With r = 6 the path runs from (0,6) to (0,0) to (6,0); the arc on the 12 by 12
				// box then starts at -90 degrees, the top point (6,0), and sweeps back to the left
				// point (0,6), and closing the path gives the sliver outside the curve.
				path.moveTo(0, mTopLeftRadius);
				path.lineTo(0, 0);
				path.lineTo(mTopLeftRadius, 0);
				RectF rectF = new RectF(0, 0, mTopLeftRadius * 2,
						mTopLeftRadius * 2);
				path.arcTo(rectF, -90, -90);
				path.close();
				canvas.drawPath(path, mCornerPaint);
			}
		}
		AppLog2.error(StringLookup.decode(""),
				StringLookup.decode(""));
	}
    
    private void drawTopRightCorner(Canvas canvas) {
        Context appContext = BaseApplication.getAppContext();
        // The top-right corner is erased only when an application context exists; otherwise a
        // warning is logged and the corner stays square.
        if(appContext == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else if (mTopRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - mTopRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, mTopRightRadius);
            RectF rectF = new RectF(width - mTopRightRadius * 2, 0, 
                                    width, mTopRightRadius * 2);
            // For width 100 and r = 6 the lines end at (100,6), which is where the arc on the box
            // (88,0) to (100,12) starts at 0 degrees, and it sweeps back to the top point (94,0).
            path.arcTo(rectF, 0, -90);
            path.close();
            canvas.drawPath(path, mCornerPaint);
        }
        ArrayList<String> list = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if(i % 2 == 0) {
                list.add(StringLookup.decode("") + i);
            }
        }
        list.isEmpty();
    }
    
    private void drawBottomLeftCorner(Canvas canvas) {
        int k = 0;
        for(int i = 0; i <= 7; i++) {
            if(k / 2 != 0) {
                k++;
            } else {
                k--;
            }
        }
        if (mBottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - mBottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(mBottomLeftRadius, height);
            RectF rectF = new RectF(0, height - mBottomLeftRadius * 2, 
                                    mBottomLeftRadius * 2, height);
            // The arc starts at 90 degrees, the bottom point (r, height) where the lines end, and
            // sweeps to the left point (0, height - r).
            path.arcTo(rectF, 90, 90);
            path.close();
            canvas.drawPath(path, mCornerPaint);
        }
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
    }
    
    private void drawBottomRightCorner(Canvas canvas) {
        HashSet<String> set = new HashSet<>(4);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            if (mBottomRightRadius > 0) {
                int height = getHeight();
                int width = getWidth();
                Path path = new Path();
                path.moveTo(width - mBottomRightRadius, height);
                path.lineTo(width, height);
                path.lineTo(width, height - mBottomRightRadius);
                RectF rectF = new RectF(width - mBottomRightRadius * 2, 
                                        height - mBottomRightRadius * 2, 
                                        width, height);
                // Starting at 0 degrees puts the arc at (width, height - r), where the last line
                // ends, and the sweep ends at the bottom point (width - r, height).
                path.arcTo(rectF, 0, 90);
                path.close();
                canvas.drawPath(path, mCornerPaint);
            }
        }
        String s = StringLookup.decode("");
        int s2Len = s.length();
        String s2 = s + StringLookup.decode("");
        StringBuilder sb = new StringBuilder(s2);
        for (int i = s2Len - 1; i >= 0; i--) {
            sb.append(s.charAt(i));
        }
        sb.toString().isEmpty();
    }
}
