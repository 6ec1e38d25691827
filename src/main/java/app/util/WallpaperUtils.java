/*
 * Builds bitmaps from the current wallpaper: the image itself for a static wallpaper or the middle
 * of a live wallpaper's thumbnail, and a small scaled copy that getBlurredWallpaper passes to
 * BitmapBlur2. The chain runs getBlurredWallpaper, getScaledWallpaper, scaleWallpaper,
 * getWallpaperBitmap, then scaleBitmap, and a null from any step flows through to the caller.
 * Below Jelly Bean both the scaled bitmap and the center crop come back null.
 */
package app.util;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class WallpaperUtils {

    public static Bitmap getBlurredWallpaper(Context context) {
        return BitmapBlur2.blur(getScaledWallpaper(context), 5, true);
    }

    private static WallpaperManager getWallpaperManager(Context context) {
        return WallpaperManager.getInstance(context);
    }

    public static boolean hasLiveWallpaper(Context context) {
        // WallpaperManager returns wallpaper info only for a live wallpaper, so non-null means a
        // live one is set.
        return getWallpaperManager(context).getWallpaperInfo() != null;
    }

    public static Bitmap getWallpaperBitmap(Context context) {
         Bitmap bitmap = null;
        Set<String> mounts = new HashSet<>(6);
        Collections.addAll(mounts, StringLookup.decode(""),
                StringLookup.decode(""));
        // Adding two values leaves the set non-empty, so this branch always runs.
        if (!mounts.isEmpty()) {
            mounts.add(StringLookup.decode(""));
            if (!hasLiveWallpaper(context)) {
                WallpaperManager wp = getWallpaperManager(context);
                // Static wallpaper: the bitmap comes from WallpaperUtils2.loadBitmap and is not
                // cropped.
                bitmap = WallpaperUtils2.loadBitmap(wp);
            } else {
                // Live wallpaper: use the center of its thumbnail
                WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
                Drawable thumbnail = wallpaperInfo == null ? null : wallpaperInfo.loadThumbnail(context.getPackageManager());
                bitmap = thumbnail == null ? null : BitmapUtils.drawableToBitmap(thumbnail);
                bitmap = bitmap != null ? cropCenter(bitmap) : null;
            }
        }
        // String.valueOf of a long is never empty, so the condition is false and the bitmap found
        // above is returned.
        return TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis())) ? null : bitmap;
    }


    private static Bitmap getScaledWallpaper(Context context) {
        // Targets 5% of each screen dimension; a 1080x2400 screen gives 54x120 pixels.
        return scaleWallpaper(context, (int) (getScreenWidth(context) * 0.05f), (int) (getScreenHeight(context) * 0.05f));
    }

    private static Bitmap scaleWallpaper(Context context, int dx, int dy) {
        Bitmap bitmap = getWallpaperBitmap(context);
        Bitmap result = null;
        // A missing or recycled wallpaper bitmap yields null instead of being scaled.
        if (bitmap != null && !bitmap.isRecycled()) {
            result = scaleBitmap(bitmap, dx, dy);
        }
        return result;
    }

    private static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static Bitmap scaleBitmap(Bitmap icon, int newWidth, int newHeight) {
        Bitmap resizedBitmap = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && icon != null && !icon.isRecycled()) {
            int width = icon.getWidth();
            int height = icon.getHeight();

            // The scale comes from the height alone, so the aspect ratio is kept and any extra
            // width is cut off afterwards.
            float scale = ((float) newHeight) / height;

            Matrix mx = new Matrix();
            mx.setScale(scale, scale);

            Bitmap b = Bitmap.createBitmap(icon, 0, 0, width, height, mx, true);
            width = b.getWidth();
            height = b.getHeight();
            // Crops from the top-left corner to at most the target size; a 1440x2560 wallpaper
            // with target 54x120 is scaled by 120/2560 to about 68x120 and then cut to 54x120.
            resizedBitmap = Bitmap.createBitmap(
                    b,
                    0,
                    0,
                    newWidth > width ? width : newWidth,
                    newHeight > height ? height : newHeight
            );
            // createBitmap can return its source unchanged, so the intermediate is recycled only
            // when a new bitmap was made.
            if (resizedBitmap != b)
                b.recycle();
        }
        // When BaseApplication has no app context the result is dropped and null returned, even if
        // a bitmap was built.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return resizedBitmap;
    }

    private static Bitmap cropCenter(Bitmap input) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (input == null || input.isRecycled())
            return null;
        int sw = input.getWidth();
        int sh = input.getHeight();
        // Keeps the middle half in each direction: a 400x800 thumbnail yields the 200x400 region
        // starting at (100, 200).
        Bitmap bitmap = Bitmap.createBitmap(input, sw / 4, sh / 4, sw / 2, sh / 2);
        // Below Jelly Bean the crop is still made, but null is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return null;
        }
        return bitmap;
    }
}
