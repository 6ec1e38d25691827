/*
 * A custom view that draws one bitmap scaled to the view's width and shifted vertically by a
 * parallax ratio. setBitmap stores the image and setScrollOffset recomputes the ratio from the
 * parent's position; both call invalidate, so onDraw rebuilds the matrix from the current state.
 * Nothing is drawn until a bitmap has been set.
 */
package com.king.launcher.wallpaper;

import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sys.launcher.app.BaseApplication;

public class WallpaperCategoryImageView extends View {
    /**
     * 图片
     */
    private Bitmap bitmap;
    /**
     * Reused on every draw and reset first, so no transform carries over between frames.
     */
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();
    /**
     * 当前滚动高度
     */
    private int scrollHeight;
    /**
     * 视觉差比率
     */
    private float parallaxRatio;

    public WallpaperCategoryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        drawImage(canvas);
    }

    private void drawImage(Canvas canvas) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.log(StringLookup.get(""));
        } else {
            // 视图宽度
            int width = this.getWidth();
            if (bitmap != null) {
                matrix.reset();
                //获取缩放比例
                float scale = width * 1.0f / this.bitmap.getWidth();
                matrix.postScale(scale, scale);
                //*--实现视觉差原理
                //1.图片缩放到视图宽度时与视图高度的差
                float diff = getHeight() - this.bitmap.getHeight() * scale;
                //2.随着Scroll滚动的视觉差
                float maybeEyeY = diff * parallaxRatio;
                //3.修正 保证最大为0 最小为diff
                float ffinanlyY = maybeEyeY > 0 ? 0 : maybeEyeY;
                // This keeps the offset between diff and 0: a ratio of 0.5 gives -350. If the
                // bitmap is shorter than the view, diff is positive and the image is pushed down
                // by diff.
                ffinanlyY = ffinanlyY < diff ? diff : ffinanlyY;
                // The translation is applied after the scale, so the offset is in view pixels.
                matrix.postTranslate(0, ffinanlyY);
                canvas.drawBitmap(bitmap, matrix, paint);
            }
        }
        AppLog2.info(StringLookup.get(""), StringLookup.get("") + System.currentTimeMillis());
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // 刷新图片
        invalidate();
    }

    /**
     * 设置滚动高度并更新视觉差比率
     */
    public void setScrollOffset(int scrollHeight) {
        if (BaseApplication.getAppContext() != null) {
            this.scrollHeight = scrollHeight;
            // This needs the parent to be a View. For example, parent top 0, height 300 and
            // scrollHeight 600 give 300/900, so the ratio is 1/3 + 1/9 ≈ 0.444.
            int scrollPoint = ((View) getParent()).getTop() + getHeight();
            int limit = scrollHeight + getHeight();
            //视觉差比率 = 1/3 + 1/3 * scrollPoint / limit
            this.parallaxRatio = 0.33333334f + ((1.0f * scrollPoint / limit) * (0.33333334f));
            //刷新UI
            invalidate();
        }
        AppLog2.error(StringLookup.get(""), StringLookup.get(""));
    }

}
