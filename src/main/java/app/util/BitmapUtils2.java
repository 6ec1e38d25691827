/*
 * Reduces bitmap regions to gray-level numbers and decodes resources scaled to a chosen width.
 * averageBrightness walks a rectangle in square tiles and has blockBrightness read each tile with
 * Bitmap.getPixels and average it through grayLevel. It then averages the tile values.
 * decodeScaled does not use the brightness path and returns null when no application context is
 * available.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public final class BitmapUtils2
{
    // Averages the gray level of square tiles over the given rectangle; each tile's value is stored in blockValues while it has room.
    public static int averageBrightness(final Bitmap bitmap, final int left, int top, final int right, final int bottom, final int blockSize, final int[] blockValues) {
        final HashSet set = new HashSet(3);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        final boolean empty = set.isEmpty();
        int result = 0;
        if (!empty) {
            set.add(StringLookup.decode(""));
            long total = 0L;
            // Each side rounds up, so clipped edge tiles count. A 100×50 rectangle with blockSize
            // 40 gives ceil(2.5)=3 columns times ceil(1.25)=2 rows, so 6 tiles. If right equals
            // left the count is 0, 0/0.0 is NaN, and the cast below yields 0.
            final int blockCount = (int)Math.ceil((right - left) / (float)blockSize) * (int)Math.ceil((bottom - top) / (float)blockSize);
            int index = 0;
            while (top < bottom) {
                int blockHeight = bottom - top;
                if (blockHeight > blockSize) {
                    blockHeight = blockSize;
                }
                int blockWidth;
                for (int x = left; x < right; x += blockWidth) {
                    blockWidth = right - x;
                    if (blockWidth > blockSize) {
                        blockWidth = blockSize;
                    }
                    final int blockBrightness = blockBrightness(bitmap, x, top, blockWidth, blockHeight);
                    // Values fill row by row, left to right. Tiles past the array's length still
                    // add to total but are not recorded.
                    if (blockValues != null && blockValues.length > index) {
                        blockValues[index] = blockBrightness;
                        ++index;
                    }
                    total += blockBrightness;
                }
                top += blockHeight;
            }
            // Every tile weighs the same, so in the example a clipped 20×10 corner tile counts as
            // much as a full 40×40 one.
            result = (int)(total / (double)blockCount);
        }
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        return result;
    }
    
    private static int blockBrightness(final Bitmap bitmap, final int x, final int y, final int width, final int height) {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        final int pixelCount = width * height;
        final int[] pixels = new int[pixelCount];
        // Stride equals width, so the tile is packed row after row into pixels with no gaps.
        bitmap.getPixels(pixels, 0, width, x, y, width, height);
        int i = 0;
        long total = 0L;
        while (i < pixelCount) {
            total += grayLevel(pixels[i]);
            ++i;
        }
        final int average = (int)(total / pixelCount);
        final HashSet set = new HashSet();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return 0;
        }
        set.add(StringLookup.decode(""));
        return average;
    }
    
    public static Bitmap decodeScaled(final Resources resources, final int resId, final int inTargetDensity) {
        final Context appContext = BaseApplication.getAppContext();
        Bitmap decodeResource;
        if (appContext == null) {
            decodeResource = null;
        }
        else {
            // Decoding runs twice with one options object: first with inJustDecodeBounds only to
            // learn the source width, then for real.
            final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            bitmapFactoryOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, resId, bitmapFactoryOptions);
            final int outWidth = bitmapFactoryOptions.outWidth;
            bitmapFactoryOptions.inTargetDensity = inTargetDensity;
            // With the source width as inDensity, BitmapFactory scales by
            // inTargetDensity/outWidth, so the result is inTargetDensity pixels wide and its
            // height scales alike. A 1080-pixel-wide image with inTargetDensity 540 decodes at
            // half size.
            bitmapFactoryOptions.inDensity = outWidth;
            bitmapFactoryOptions.inJustDecodeBounds = false;
            decodeResource = BitmapFactory.decodeResource(resources, resId, bitmapFactoryOptions);
        }
        final Context context = BaseApplication.getAppContext();
        if (context != null && context.getPackageName() == null) {
            return null;
        }
        return decodeResource;
    }
    
    /**
     * Weights red, green and blue of an ARGB int by 0.33, 0.34 and 0.33, ignores alpha, and
     * truncates. Pure red 0xFFFF0000 gives 255×0.33 = 84.15, so 84.
     */
    public static int grayLevel(final int color) {
        return (int)((color >> 16 & 0xFF) * 0.33 + (color >> 8 & 0xFF) * 0.34 + (color & 0xFF) * 0.33);
    }
}
