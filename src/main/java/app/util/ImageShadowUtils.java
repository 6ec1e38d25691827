/*
 * Gives a GLImageView a drop shadow by building a new, larger bitmap. The resource and
 * plain-bitmap entry points both funnel into applyBitmapShadow, and the short overloads fix offset
 * and blur at 2. That method tints an alpha mask with the shadow color, draws the original over
 * it, recycles both source bitmaps and sets the result on the view.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.sys.gl.widget.GLImageView;
import com.sys.launcher.app.BaseApplication;

public class ImageShadowUtils {
    /**
     * Uses an offset of 2 and a blur radius of 2.
     */
    public static void applyShadow(GLImageView imageView, int drawableId, int shadowColor) {
        applyShadowFromResource(imageView, drawableId, shadowColor, 2, 2);
    }

    /**
     * 施加阴影效果
     * @param imageView 要处理的ImageView
     * @param drawableId 图片资源ID
     * @param shadowColor 阴影颜色
     * @param shadowOffset 阴影偏移量（正数向下偏移，负数向上偏移）
     * @param shadowBlurRadius 阴影模糊半径
     */
    public static void applyShadowFromResource(GLImageView imageView, int drawableId, int shadowColor,
                                               int shadowOffset, int shadowBlurRadius) {
       // Decodes the resource with the view's own resources; the decoded bitmap is recycled later
       // in applyBitmapShadow.
       Bitmap originalBitmap = BitmapFactory.decodeResource(imageView.getContext().getResources(), drawableId);
        applyBitmapShadow(imageView, originalBitmap, shadowColor, shadowOffset, shadowBlurRadius);
    }

    public static void applyShadowToBitmap(GLImageView imageView, Bitmap originalBitmap, int shadowColor) {
        applyBitmapShadow(imageView, originalBitmap, shadowColor, 2, 2);
    }

    /**
     * 将阴影效果应用到原始位图
     * @param imageView 要设置图像的ImageView
     * @param originalBitmap 原始位图
     * @param shadowColor 阴影颜色
     * @param shadowOffset 阴影偏移量
     * @param shadowBlurRadius 阴影模糊半径
     */
    public static void applyBitmapShadow(GLImageView imageView, Bitmap originalBitmap, int shadowColor,
                                         int shadowOffset, int shadowBlurRadius) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // 图片四周各留出偏移量一半的边距
        int shadowPadding = shadowOffset / 2;

        // 创建阴影效果图
        Bitmap shadowBitmap = originalBitmap.extractAlpha();
        // 创建一个新的位图来容纳原始图片和阴影
        int newWidth = originalBitmap.getWidth() + shadowOffset;
        // With a 100x50 source and offset 2, the result is 102x52 and both layers are drawn at
        // padding 1.
        int newHeight = originalBitmap.getHeight() + shadowOffset;
        Bitmap resultBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        // 创建画布并绘制图片和阴影
        Canvas canvas = new Canvas(resultBitmap);

        // 创建画笔并设置阴影效果
        Paint paint = new Paint();
        paint.setColor(shadowColor);
        // The shadow layer is shifted down by shadowOffset and blurred by shadowBlurRadius, and it
        // is applied only when drawing with this paint, so only the mask drawn with it gets the
        // shadow.
        paint.setShadowLayer(shadowBlurRadius, 0, shadowOffset, shadowColor);

        // 绘制阴影
        canvas.drawBitmap(shadowBitmap, shadowPadding, shadowPadding, paint);

        // 绘制原始图片
        canvas.drawBitmap(originalBitmap, shadowPadding, shadowPadding, null);

        // The caller's bitmap is recycled here, so after applyShadowToBitmap the caller must not
        // draw or reuse it.
        originalBitmap.recycle();
        shadowBitmap.recycle();

        // 设置新的位图到ImageView
        imageView.setImageBitmap(resultBitmap);
        // Logs the package name only when the application context is available.
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
    }
}
