/*
 * Image view that clips its drawing to a rounded rectangle, strokes an optional border over the
 * image and derives its height from its width. The constructor reads ratio, border width and color
 * from the attributes. onMeasure fixes the height, onLayout records the size, draw clips with a
 * path built from that size, and onDraw adds the border. Drawing is skipped while BaseApplication
 * has no app context.
 */
package com.king.launcher.locker;

import app.util.AppLog2;
import app.util.DensityUtils;
import app.util.RatioImageView;
import app.util.StringDecoder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

public class LockerImageView extends RatioImageView {

    /**
     * Field initializers run after the super constructor, so getContext() is already set; each
     * radius is 5dp, for example 10px at density 2.
     */
    private int cornerRadius = DensityUtils.dpToPx(getContext(), 5.0F);
    private int cornerRadiusY = DensityUtils.dpToPx(getContext(), 5.0F);

    /**
     * Created only when borderWidth is positive, and onDraw checks borderWidth before drawing, so
     * a null paint is never used.
     */
    private Paint borderPaint;
    private int borderWidth;
    private int borderColor;

    /**
     * Width divided by height; zero or below leaves the parent's height spec untouched.
     */
    private float aspectRatio;

    private int viewWidth;
    private int viewHeight;

    public LockerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageRatioLayout);
        // Indices 2, 1 and 0 pick ratio, width and color; the defaults are ratio 2, no border and
        // opaque white.
        aspectRatio = typedArray.getFloat(2, 2.0f);
        borderWidth = typedArray.getDimensionPixelSize(1, 0);
        borderColor = typedArray.getColor(0, 0xFFFFFFFF);
        if (borderWidth > 0) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }
        typedArray.recycle();

        // API 16 以下使用软件绘制层
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debugMessage(StringDecoder.decode(""));
            return;
        }
        // 创建圆角路径
        if (viewWidth > cornerRadius && viewHeight > cornerRadiusY) {
            // The view must exceed both radii, so with 10px radii a 10 by 10 view is unclipped;
            // the clip precedes super.draw, so background, image and border are all rounded.
            Path path = new Path();
            path.moveTo(cornerRadius, 0); // 左上角
            path.lineTo(viewWidth - cornerRadius, 0); // 顶部
            path.quadTo(viewWidth, 0, viewWidth, cornerRadiusY); // 右上角
            path.lineTo(viewWidth, viewHeight - cornerRadiusY); // 右边
            path.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight); // 右下角
            path.lineTo(cornerRadius, viewHeight); // 底部
            path.quadTo(0, viewHeight, 0, viewHeight - cornerRadiusY); // 左下角
            path.lineTo(0, cornerRadiusY); // 左边
            path.quadTo(0, 0, cornerRadius, 0); // 左上角

            // 剪裁画布为圆角矩形
            canvas.clipPath(path);
        }

        // 调用父类的 draw 方法
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (BaseApplication.getAppContext() != null) {
            try {
                super.onDraw(canvas);
                if (getDrawable() != null && borderWidth > 0) {
                    // 有图片且设置了边框宽度时绘制边框
                    int halfBorderWidth = borderWidth / 2;
                    // The stroke is centered on the edge, so insetting by half keeps it inside;
                    // with borderWidth 4 the rect runs from 2 to width - 2.
                    canvas.drawRect(halfBorderWidth, halfBorderWidth, getWidth() - halfBorderWidth, getHeight() - halfBorderWidth, borderPaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String stringDecoder = StringDecoder.decode("");
        if (TextUtils.isEmpty(stringDecoder) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {

        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Zero until the first layout, which keeps draw from clipping before the size is known.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        int height = heightMeasureSpec;

        if (aspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Width 600 and ratio 2.0 give an exact height of 300; the cast truncates, so width
            // 601 also gives 300.
            height = (int) (width / aspectRatio);
            height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, height);
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
