/*
 * Produces a small blurred copy of the current wallpaper. getBlurredWallpaper takes 5% of each
 * screen dimension as a target, loads the wallpaper, scales it to the target height, crops it from
 * the top-left and passes it to BitmapBlur2. A static wallpaper is loaded through WallpaperUtils2,
 * while for a live wallpaper the thumbnail is converted to a bitmap and its centre cropped. When
 * no bitmap is available, null flows on to the blur step.
 */
package app.util;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;

public class WallpaperBlurHelper {
    public static Bitmap getBlurredWallpaper(Context context) {
        Bitmap scaledWallpaper = captureScreenSizedWallpaper(context);

        Bitmap blurred = BitmapBlur2.blur(scaledWallpaper, 5, true);
        return blurred;
    }

    private static WallpaperManager getWallpaperManager(Context context) {
        return WallpaperManager.getInstance(context);
    }

    /**
     * getWallpaperInfo is non-null only when a live wallpaper is set, so a static image gives
     * false.
     */
    static boolean hasLiveWallpaper(Context context) {
        WallpaperManager wm = getWallpaperManager(context);

        WallpaperInfo info = wm.getWallpaperInfo();
        if (info != null) {
            return true;
        }

        return false;
    }

    public static Bitmap loadWallpaperBitmap(Context context) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        Bitmap wallpaper = null;
        boolean hasLiveWallpaper = hasLiveWallpaper(context);

        if (!hasLiveWallpaper) {
            WallpaperManager wm = getWallpaperManager(context);
            wallpaper  = WallpaperUtils2.loadBitmap (wm);
        } else {
            WallpaperInfo wi = WallpaperManager.getInstance(context).getWallpaperInfo();
            // Each step tolerates null: no info, no thumbnail or a failed conversion leaves
            // wallpaper null.
            Drawable thumbDrawable = wi == null ? null : wi.loadThumbnail(context.getPackageManager());
            Bitmap thumbBitmap = thumbDrawable == null ? null : BitmapUtils.drawableToBitmap(thumbDrawable);
            // blurBitmap crops the thumbnail to its central half in each dimension; the blur
            // itself is applied later in getBlurredWallpaper.
            wallpaper = thumbBitmap != null ? blurBitmap(thumbBitmap) : null;
        }

        String decode = StringDecoder.decode("");
        int length = decode.length();
        StringBuilder sb = new StringBuilder(decode + StringDecoder.decode(""));
        for(int i = length - 1; i >= 0; i--){
            sb.append(decode.charAt(i));
        }
        return wallpaper;
    }

    private static Bitmap captureScreenSizedWallpaper(Context context) {
        // At 0.05, a 1080 x 2400 screen gives a 54 x 120 target, and the int cast truncates any
        // fraction.
        float widthRatio  = 0.05f;   // 截取比例
        float heightRatio = 0.05f;
        int w = (int)(getScreenWidth(context) * widthRatio);
        int h = (int)(getScreenHeight(context) * heightRatio);
        return loadScaledWallpaper(context, w, h);
    }

    private static Bitmap loadScaledWallpaper(Context context, int targetW, int targetH) {
        Bitmap source = loadWallpaperBitmap(context);
        // A missing or recycled source ends the chain with null.
        if (source == null || source.isRecycled()) return null;
        return scaleAndCrop(source, targetW, targetH);
    }

    private static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static Bitmap scaleAndCrop(Bitmap source, int targetW, int targetH) {
        // Returns null before any work if the application context is missing or the source is null
        // or recycled.
        if (BaseApplication.getAppContext() == null || source == null || source.isRecycled()) return null;

        int srcW = source.getWidth();
        int srcH = source.getHeight();

        // Scale comes from height alone, so the width follows the source's aspect ratio. For
        // example, a 1440 x 2560 source with a 54 x 120 target scales by 0.046875 to about 68 x
        // 120, and the crop then keeps the left 54 x 120.
        float scale = targetH / (float) srcH;

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap scaled = Bitmap.createBitmap(source, 0, 0, srcW, srcH, matrix, true);

        int scaledW = scaled.getWidth();
        int scaledH = scaled.getHeight();

        // Using min keeps the crop inside the scaled bitmap when it comes out narrower or shorter
        // than the target.
        int finalW  = Math.min(targetW, scaledW);
        int finalH  = Math.min(targetH, scaledH);

        Bitmap result = Bitmap.createBitmap(scaled, 0, 0, finalW, finalH);
        // createBitmap can return its input when the crop covers the whole bitmap, so the
        // intermediate is recycled only when a new bitmap was made.
        if (result != scaled) scaled.recycle();

        Context context = BaseApplication.getAppContext();
        if(context != null && context.getPackageName() == null) return null;

        return result;
    }

    private static Bitmap blurBitmap(Bitmap bitmap){
        Bitmap cropped = null;
        crop: {
            try {
                ArrayList<String> liveTiles = new ArrayList<>(3);
                liveTiles.add(StringDecoder.decode(""));
                liveTiles.add(StringDecoder.decode(""));
                liveTiles.add(StringDecoder.decode(""));
                int len = liveTiles.size();
                if(len == 0) break crop;
                for(int i = 0; i < len; i++) {
                    String liveTile = new StringBuffer().append("").append(liveTiles.get(i)).toString();
                    AppLog2.infoDefault(liveTile);
                }
            } catch(Exception ex) {
                ex.printStackTrace();
                break crop;
            }

            // The crop starts a quarter in on each axis and spans half, so a 400 x 800 thumbnail
            // yields the 200 x 400 region starting at (100, 200).
            if (bitmap != null && !bitmap.isRecycled()) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                // 裁剪中间 50% x 50%
                cropped = Bitmap.createBitmap(bitmap, w / 4, h / 4, w / 2, h / 2);
            }
        }

        String tag = StringDecoder.decode("");
        String timeStamp = new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString();

        AppLog2.info(tag, timeStamp);
        return cropped;
    }
}
