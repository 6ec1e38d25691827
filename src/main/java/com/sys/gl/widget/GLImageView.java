package com.sys.gl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.sys.gl.view.GLView;
import com.sys.gl.view.LayoutInflater;

/** Shows a drawable, scaled to the view as its {@link ScaleType} says. */
public class GLImageView extends GLView {

    public enum ScaleType {
        MATRIX, FIT_XY, FIT_START, FIT_CENTER, FIT_END, CENTER, CENTER_CROP, CENTER_INSIDE
    }

    private Drawable drawable;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private final Matrix imageMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private ColorFilter colorFilter;
    private int imageAlpha = 255;

    public GLImageView(Context context) {
        super(context);
    }

    public GLImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            int src = attrs.getAttributeResourceValue(LayoutInflater.ANDROID_NS, "src", 0);
            if (src != 0) {
                setImageResource(src);
            }
            int scale = LayoutInflater.integer(context, attrs, "scaleType", -1);
            if (scale >= 0 && scale < ScaleType.values().length) {
                scaleType = ScaleType.values()[scale];
            }
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setImageDrawable(Drawable drawable) {
        if (this.drawable == drawable) {
            return;
        }
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }
        int oldWidth = this.drawable == null ? -1 : this.drawable.getIntrinsicWidth();
        int oldHeight = this.drawable == null ? -1 : this.drawable.getIntrinsicHeight();
        this.drawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
            }
            drawable.setColorFilter(colorFilter);
            drawable.setAlpha(imageAlpha);
            if (drawable.getIntrinsicWidth() != oldWidth || drawable.getIntrinsicHeight() != oldHeight) {
                requestLayout();
            }
        }
        invalidate();
    }

    public void setImageBitmap(Bitmap bm) {
        setImageDrawable(bm == null ? null : new BitmapDrawable(getResources(), bm));
    }

    public void setImageResource(int resId) {
        setImageDrawable(resId == 0 ? null : getResources().getDrawable(resId, getContext().getTheme()));
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    public Matrix getImageMatrix() {
        return imageMatrix;
    }

    public void setImageMatrix(Matrix matrix) {
        imageMatrix.set(matrix);
        invalidate();
    }

    public void setColorFilter(ColorFilter cf) {
        colorFilter = cf;
        if (drawable != null) {
            drawable.setColorFilter(cf);
        }
        invalidate();
    }

    public void setColorFilter(int color, PorterDuff.Mode mode) {
        setColorFilter(new PorterDuffColorFilter(color, mode));
    }

    public void setColorFilter(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void clearColorFilter() {
        setColorFilter(null);
    }

    public void setImageAlpha(int alpha) {
        imageAlpha = alpha;
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (drawable != null && drawable.isStateful()) {
            drawable.setState(getDrawableState());
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == drawable || super.verifyDrawable(who);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = drawable == null ? 0 : Math.max(0, drawable.getIntrinsicWidth());
        int h = drawable == null ? 0 : Math.max(0, drawable.getIntrinsicHeight());
        w += getPaddingLeft() + getPaddingRight();
        h += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        if (dw <= 0 || dh <= 0 || scaleType == ScaleType.FIT_XY) {
            drawable.setBounds(0, 0, vw, vh);
        } else {
            drawable.setBounds(0, 0, dw, dh);
            drawMatrix.reset();
            switch (scaleType) {
                case MATRIX:
                    drawMatrix.set(imageMatrix);
                    break;
                case CENTER:
                    drawMatrix.setTranslate(Math.round((vw - dw) * 0.5f), Math.round((vh - dh) * 0.5f));
                    break;
                case CENTER_CROP: {
                    float scale = Math.max((float) vw / dw, (float) vh / dh);
                    drawMatrix.setScale(scale, scale);
                    drawMatrix.postTranslate(Math.round((vw - dw * scale) * 0.5f), Math.round((vh - dh * scale) * 0.5f));
                    break;
                }
                case CENTER_INSIDE: {
                    float scale = Math.min(1f, Math.min((float) vw / dw, (float) vh / dh));
                    drawMatrix.setScale(scale, scale);
                    drawMatrix.postTranslate(Math.round((vw - dw * scale) * 0.5f), Math.round((vh - dh * scale) * 0.5f));
                    break;
                }
                default: {
                    Matrix.ScaleToFit fit = scaleType == ScaleType.FIT_START ? Matrix.ScaleToFit.START
                            : scaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
                    drawMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, vw, vh), fit);
                    break;
                }
            }
            canvas.concat(drawMatrix);
        }
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }
}
