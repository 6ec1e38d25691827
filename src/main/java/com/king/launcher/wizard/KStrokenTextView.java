/*
 * Draws outlined text by keeping a second TextView that is never attached to the view tree. It is
 * built from the same XML attributes but paints with a STROKE style in the stroke colour. Every
 * layout-params, measure and layout call is copied to it, and it is drawn just before this view's
 * own text so the fill covers the inner half of the outline.
 */
package com.king.launcher.wizard;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.king.launcher.R;

public class KStrokenTextView extends TextView {

    private TextView strokeView  =  null ;

    /**
     * Outline width in pixels; it can be set from the styleable's dimension at index 1.
     */
    private float strokeWidth = 4f;

    /**
     * Outline colour from the styleable's colour at index 0. The default of 0 leaves the outline
     * fully transparent.
     */
    private int strokeColor = 0;


    public KStrokenTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KStrokenTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStrokeStyle(context, attrs, defStyle);
    }

    public void applyStrokeStyle(Context context, AttributeSet attrs, int defStyle) {
        // The stroke copy is created only on JELLY_BEAN and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (attrs != null) {
                TypedArray a=context.obtainStyledAttributes(attrs,
                        R.styleable.StrokedTextView);

                strokeWidth =  a.getDimension(1, strokeWidth);
                strokeColor =  a.getColor(0, strokeColor);
                // Recycling returns the TypedArray to the platform's pool and must come after both
                // values are read.
                a.recycle();
            }

            // Passing the same attrs lets the copy read the same text, size and font from XML, so
            // its glyphs line up with this view's.
            strokeView = new TextView(context, attrs, defStyle);
            TextPaint tp1 = strokeView.getPaint();
            tp1.setStrokeWidth(strokeWidth);
            tp1.setStyle(Paint.Style.STROKE);
            strokeView.setGravity(getGravity());
            strokeView.setTextColor(strokeColor);
        }

        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The copy gets this view's size so its text wraps and aligns the same way. Its position
        // does not matter, since it is drawn straight onto this view's canvas.
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing the outline first lets the normal text paint over its inner half, leaving a rim
        // of stroke colour around each glyph.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }
}
