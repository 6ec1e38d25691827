/*
 * A FrameLayout that draws its children with rounded corners by rendering them into an offscreen
 * layer and then erasing the corner areas. The radius comes from a layout attribute in pixels,
 * with 8dp as the default. onSizeChanged creates the paint, the DST_OUT mode and the corner path,
 * and dispatchDraw uses them, so drawing depends on a size change having happened first.
 */
package com.king.business.sdk.view;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.king.business.sdk.R;

import java.util.HashSet;

public class RoundFrameLayout extends FrameLayout {

    /**
     * The area outside the rounded rectangle. The full bounds are added clockwise and the rounded
     * rect counter-clockwise, so under the default winding fill the two cancel inside the rounded
     * rect and only the corners are filled.
     */
    private Path clipPath;
    private Paint paint;

    /**
     * The corner radius in pixels, used for both the x and y radii.
     */
    private int radius;

    private RectF bounds;
    private PorterDuffXfermode xfermode;


    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        AppLog2.error(StringLookup.lookup(""), StringLookup.lookup(""));
        // 8dp converted to pixels, for example 16 px at density 2.0.
        int defaultValue = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                getResources().getDisplayMetrics()
        );

        if (attrs == null){
            radius = defaultValue;
        } else {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);

            // getDimensionPixelSize rounds the attribute to whole pixels.
            radius = a.getDimensionPixelSize(
                    R.styleable.RoundFrameLayout_radius,
                    defaultValue
            );

            a.recycle();
        }

        AppLog2.verbose(StringLookup.lookup(""), StringLookup.lookup(""));
    }

    public void setRadius(int radius) {
        String s = StringLookup.lookup("");
        int length = s.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(s)
                .append(StringLookup.lookup("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(s.charAt(i));
        }
            this.radius = radius;
            // Before the first onSizeChanged both fields are null, so only the radius is stored
            // and the path picks it up when the size is first known. After that, the path is
            // rebuilt and the view redrawn.
            if (clipPath != null && bounds != null){
                clipPath = new Path();
                clipPath.addRect(bounds, Path.Direction.CW);
                clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CCW);
                invalidate();
            }

        HashSet<String> set = new HashSet<>();
        set.add(StringLookup.lookup(""));
        set.add(StringLookup.lookup(""));
        set.add(StringLookup.lookup(""));
        if (set.isEmpty()){
            return;
        }
        set.add(StringLookup.lookup(""));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        AppLog2.debug(StringLookup.lookup(""), StringLookup.lookup(""));
        super.onSizeChanged(w, h, oldw, oldh);
        // The paint and xfermode are created once and reused on every later size change.
        if (paint == null){
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        }
        bounds = new RectF(0, 0, w, h);
        clipPath = new Path();
        clipPath.addRect(bounds, Path.Direction.CW);
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CCW);
        //构建一个圆角矩形
        AppLog2.verbose(StringLookup.lookup(""), StringLookup.lookup(""));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        HashSet<String> set = new HashSet<>();
        set.add(StringLookup.lookup(""));
        set.add(StringLookup.lookup(""));
        set.add(StringLookup.lookup(""));
        if (!set.isEmpty()){
            set.add(StringLookup.lookup(""));
            // Children draw into a layer the size of the view, so DST_OUT erases only their pixels
            // and not the parent's content behind this view. restoreToCount composites the layer
            // back.
            int sc = canvas.saveLayer(0, 0, bounds.right, bounds.bottom, null, Canvas.ALL_SAVE_FLAG);
            //通过saveLayer限制绘制区域，只绘制指定区域
            super.dispatchDraw(canvas);

            //画笔混合模式设置成 DST_OUT
            paint.setXfermode(xfermode);
            //绘制镂空path
            canvas.drawPath(clipPath, paint);

            // The xfermode is cleared so the shared paint carries no blend mode into later
            // drawing.
            paint.setXfermode(null);

            canvas.restoreToCount(sc);
        }

        AppLog2.error(StringLookup.lookup(""), StringLookup.lookup(""));
    }
}
