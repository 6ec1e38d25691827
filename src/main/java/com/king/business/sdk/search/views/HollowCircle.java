/*
 * Draws an outlined oval that fills the view, inset by its stroke width. Stroke width and color
 * come from XML attributes at construction, and setStokenColor changes the color and redraws. With
 * no attributes set, the color is fully transparent and nothing shows.
 */
package com.king.business.sdk.search.views;

import app.util.AppLog2;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.king.business.sdk.R;
import com.sys.launcher.app.BaseApplication;

public class HollowCircle extends View {
    private float strokeWidth;//圆圈笔触宽度
    private int strokeColor;//圆圈笔触颜色

    public HollowCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HollowCircle);
        strokeWidth = typedArray.getDimension(R.styleable.HollowCircle_today_weather_stokenWidth, 0);
        // 0x00 has zero alpha, so the ring stays invisible until an attribute or setStokenColor
        // supplies a visible color.
        strokeColor = typedArray.getColor(R.styleable.HollowCircle_today_weather_stokenColor, 0x00);

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            super.onDraw(canvas);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            // The stroke is centred on the oval's path, so insetting by a full width leaves half a
            // stroke of margin. For a 100x100 view with width 10, the oval spans 10 to 90 and the
            // stroke covers 5 to 95.
            RectF oval = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
            canvas.drawOval(oval, paint);
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }


    /**
     * 设置圆圈笔触颜色
     */
    public void setStokenColor(int strokeColor) {
        this.strokeColor = strokeColor;
        // Requests a redraw so onDraw paints with the new color.
        invalidate();
    }

}
