/*
 * Draws a subscription button: a background drawable, then a left-to-right gradient rounded
 * rectangle in a saved layer, with a light bitmap composited only where that rectangle is painted.
 * onBoundsChange must run before draw, because it creates the bounds, the paint and the
 * width-sized gradient. It also restarts two looping animators, whose updates set the bitmap
 * offset and alpha and invalidate the drawable.
 */
package app.util;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

/** 订阅 按钮   流光效果   Drawable */
public class SubscriptionButtonDrawable extends Drawable {
    /**
     * Null until the first onBoundsChange, which rebuilds it because its shader depends on the
     * width.
     */
    private Paint paint;
    private final Drawable background;
    private final Bitmap lightBitmap;
    private final int lightWidth;
    private final int cornerRadius;
    private RectF bounds;
    private ValueAnimator shimmerAnimator;
    private ValueAnimator alphaAnimator;
    private int shimmerOffset;
    private int glowAlpha;
    private final int startColor;
    private final int endColor;

    public SubscriptionButtonDrawable(Context context) {
        // 加载 背景 drawable
        background = context.getResources().getDrawable(R.drawable.billing_subscription_btn_bg);

        // 加载 流光图片
        lightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.billing_btn_light);
        // Bitmap width, used to place the start and end of the sweep relative to the button width.
        lightWidth = lightBitmap.getWidth();

        cornerRadius = context.getResources().getDimensionPixelOffset(R.dimen.billing_subscription_btn_radius);

        startColor = context.getResources().getColor(R.color.billing_subscription_bg_start);
        endColor = context.getResources().getColor(R.color.billing_subscription_bg_end);
    }

    @Override
    public void draw(Canvas canvas) {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            // 绘制 背景
            background.draw(canvas);
            // 绘制 流光
            int saveCount = canvas.saveLayer(bounds, paint, Canvas.ALL_SAVE_FLAG);

            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

            // SRC_ATOP keeps light pixels only where the rounded rectangle is already painted,
            // clipping the light to the rounded corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            paint.setAlpha(glowAlpha);
            canvas.drawBitmap(lightBitmap, shimmerOffset, 0, paint);
            // Resetting the mode and alpha leaves the shared paint ready for the next frame's
            // gradient fill.
            paint.setXfermode(null);
            paint.setAlpha(0xFF);

            canvas.restoreToCount(saveCount);
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        String str = StringDecoder.decode("");

        StringBuilder builder = new StringBuilder();
        builder.append(str).append(StringDecoder.decode(""));
        int len = str.length();
        for (int i = len - 1; i >= 0; i--) {
            builder.append(str.charAt(i));
        }

            super.onBoundsChange(bounds);
            this.bounds = new RectF(bounds);

            // 创建渐变
            LinearGradient gradient = new LinearGradient(
                    0, 0, this.bounds.width(), 0,
                    startColor, endColor,
                    Shader.TileMode.CLAMP);

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(gradient);

            // Bounds can change more than once, so running animators are cancelled before new ones
            // replace them.
            if (shimmerAnimator != null && shimmerAnimator.isRunning()) {
                shimmerAnimator.cancel();
            }
            // The offset runs from the point where the light is centred on the button to just past
            // its right edge. For a 300-pixel button and a 60-pixel image, that is 300 / 2 - 60 /
            // 2 = 120 up to 300 + 60 = 360.
            shimmerAnimator = ValueAnimator.ofInt(
                    (int) (bounds.width() / 2.0F - lightWidth / 2.0F),
                    bounds.width() + lightWidth);
            shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
            shimmerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    shimmerOffset = (int) animation.getAnimatedValue();
                    invalidateSelf();
                }
            });

            if (alphaAnimator != null && alphaAnimator.isRunning()) {
                alphaAnimator.cancel();
            }
            // Alpha goes from fully opaque 255 down to 0 on each repeat, so the light fades as it
            // moves.
            alphaAnimator = ValueAnimator.ofInt(0xFF, 0);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    glowAlpha = (int) animation.getAnimatedValue();
                    invalidateSelf();
                }
            });
            // Both animators share one 1500 ms duration and the accelerating interpolator, which
            // keeps the fade and the sweep in step, each repeat speeding up toward its end.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(shimmerAnimator, alphaAnimator);
            animatorSet.setDuration(1500);
            animatorSet.setInterpolator(new AccelerateInterpolator());

            if (!animatorSet.isRunning()) {
                animatorSet.start();
            }

        Context context = BaseApplication.getAppContext();
        if (null == context) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // 返回 透明度
        return PixelFormat.TRANSLUCENT;
    }
}
