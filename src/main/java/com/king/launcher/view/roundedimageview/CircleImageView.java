/*
 * Draws the image view's bitmap as a circle with a stroked outline, inset from the view edges by
 * borderWidth. onMeasure computes the size and stores the inner size. onDraw then reads the
 * current drawable's bitmap, scales it to the canvas and paints two circles whose radius comes
 * from that stored size, so a measure pass must come before drawing. While BaseApplication has no
 * app context, measuring returns zero sizes and drawing paints nothing.
 */
package com.king.launcher.view.roundedimageview;

import app.util.AppLog2;
import app.util.PathResolver;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.sys.launcher.app.BaseApplication;

public class CircleImageView extends ImageView {

    private BitmapShader bitmapShader;
    private Bitmap sourceBitmap;
    /**
     * Width inside the inset: measured width minus borderWidth on each side. onDraw halves it for
     * the circle's center offset and radius, and measureWidth falls back to it when the width is
     * not exact.
     */
    private int viewInnerSize;
    /**
     * Measured height minus both insets; only measureHeight reads it back, as its fallback.
     */
    private int viewInnerHeight;
    private Paint shaderPaint;
    private Paint borderPaint;

    /**
     * Inset in pixels between the view edge and the circle's bounding square, used by onMeasure
     * and as the circle center offset. It is separate from the stroke width of borderPaint.
     */
    protected int borderWidth = 4;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        // getStrokeWidth and getStrokeColor are called from the constructor, so a subclass
        // override runs before that subclass's own fields are initialized.
        borderPaint.setStrokeWidth(getStrokeWidth());
        setBorderColor(getStrokeColor());
        borderPaint.setAntiAlias(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    protected int getStrokeColor() {
        return Color.parseColor(StringLookup.decode(""));
    }

    /**
     * One density-independent pixel in pixels, e.g. 2.0 on a density-2 screen.
     */
    protected float getStrokeWidth() {
        return PathResolver.getDensity() * 1.0f;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        CircleImageView.this.invalidate();
    }

    /**
     * Skips coloring when borderPaint has not been created yet, but still requests a redraw.
     */
    public void setBorderColor(int color) {
        if (this.borderPaint != null) {
            this.borderPaint.setColor(color);
        }
        CircleImageView.this.invalidate();
    }

    /**
     * Takes the bitmap only from a BitmapDrawable. For any other drawable, or none, sourceBitmap
     * keeps whatever it held before, so an earlier bitmap can go on being drawn.
     */
    private void updateBitmap() {
        AppLog2.info(StringLookup.decode(""),StringLookup.decode(""));
        if (getDrawable() instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
            if (bitmapDrawable != null) {
                sourceBitmap = bitmapDrawable.getBitmap();
            }
        }
        @SuppressWarnings("static-access")
        final Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (BaseApplication.getAppContext() != null) {
            updateBitmap();
            if (sourceBitmap != null) {
                // The bitmap is rescaled to the full canvas on each frame and mapped from the
                // canvas origin, so the circle shows the part of the scaled image that lies under
                // it.
                bitmapShader = new BitmapShader(Bitmap.createScaledBitmap(sourceBitmap, canvas.getWidth(), canvas.getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shaderPaint.setShader(bitmapShader);
                // Example: measured width 100 and borderWidth 4 give viewInnerSize 92, so both
                // circles are centered at (50, 50) with radius 42.
                int circleCenter = viewInnerSize / 2;
                Log.e(StringLookup.decode(""), StringLookup.decode("") + (circleCenter - 4.0f));
                // The outline is drawn first and the image circle of the same radius second, so
                // the fill covers the inner half of the stroke and only its outer half stays
                // visible.
                canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, circleCenter - 4.0f, borderPaint);
                canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, circleCenter - 4.0f, shaderPaint);
            }
        }
        @SuppressWarnings("static-access")
        final Context appContext = BaseApplication.getAppContext();
        if(appContext == null){
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        // The inner sizes are derived here by removing the inset on both sides of the measured
        // sizes.
        final int measureWidth = measureWidth(widthMeasureSpec);
        final int measureHeight = measureHeight(heightMeasureSpec, widthMeasureSpec);
        viewInnerSize = measureWidth - borderWidth * 2;
        viewInnerHeight = measureHeight - borderWidth * 2;
        setMeasuredDimension(measureWidth, measureHeight);
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
    }

    private int measureWidth(int measureSpec) {
        int myWidth = 0;
        @SuppressWarnings("static-access")
        final Context appContext = BaseApplication.getAppContext();
        if(appContext == null){
            return 0;
        }
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            myWidth = specSize;
        } else {
            // Without an exact size the width falls back to the inner size from the previous
            // measure pass, which is 0 on the first pass.
            myWidth = viewInnerSize;
        }
        // API levels below 16 get width 0.
        if (Build.VERSION.SDK_INT < 16) {
            return 0;
        }
        return myWidth;
    }

    private int measureHeight(int measureSpec, int measureWidth) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        int myHeight = 0;
        // Mode and size come from the first argument, which onMeasure passes as the height spec;
        // the second parameter is not read.
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            myHeight = specSize;
        } else {
            myHeight = viewInnerHeight;
        }
        // Example: an exact height spec of 100 yields 102.
        myHeight += 2;
        @SuppressWarnings("static-access")
        final Context appContext = BaseApplication.getAppContext();
        if(appContext == null){
            return 0;
        }
        return myHeight;
    }

}
