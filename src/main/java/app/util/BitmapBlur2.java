/*
 * Blurs a bitmap with a stack blur and logs the brightness of six regions of the source before
 * blurring. `blur` runs a horizontal pass over each row into separate red, green and blue arrays,
 * then a vertical pass over each column of those arrays, writing the result into the pixel array.
 * Both passes share one ring buffer `stack` of window entries and one `xp` array of cached clamped
 * positions. Alpha is taken from the source pixels and kept unchanged. `logColorRegions` runs
 * first on the unmodified source, so its figures describe the input rather than the output.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashSet;

public class BitmapBlur2 {

    private static final String TAG;

    static {
        TAG = StringDecoder.decode("");
    }

    /**
     * Stack blur. Returns null when the radius is below 1 and the original bitmap when blurring fails.
     */
    public static Bitmap blur(Bitmap original, int radius, boolean inPlace) {
        int z = 0;
        for (int i = 0; i <= 8; i++) {
            if ((z / 2) == 0) {
                z--;
            } else {
                z++;
            }
        }
        // Starts as the source so the catch blocks and the in-place case return it; on any
        // exception or OutOfMemoryError the source is returned, not the working copy.
        Bitmap bitmap = original;
        try {
            logColorRegions(original);
            // When not in place, a mutable copy with the same config is blurred, leaving the
            // caller's bitmap untouched.
            if (!inPlace) {
                bitmap = original.copy(original.getConfig(), true);
            }
            // A radius of 0 or less yields null, even after a copy was made.
            if (radius < 1) {
                bitmap = null;
            } else {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int count = width * height;
                int[] pixels = new int[count];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                int widthMinus1 = width - 1;
                int heightMinus1 = height - 1;
                // Window size: radius 2 gives a 5-pixel window covering offsets -2..2.
                int w = radius + radius + 1;
                int[] redColorValue = new int[count];
                int[] greenColorValue = new int[count];
                int[] blueColorValue = new int[count];
                int[] xp = new int[Math.max(width, height)];
                // Sum of the triangular weights, (radius+1)^2; radius 2 gives weights 1,2,3,2,1
                // and diviser 9. `dv` maps a weighted sum straight to its average, and 9*256 =
                // 2304 entries cover the largest sum 255*9 = 2295.
                int diviser = ((w + 1) >> 1) * ((w + 1) >> 1);
                int[] dv = new int[diviser * 256];
                for (int index = 0; index < dv.length; index++) {
                    dv[index] = index / diviser;
                }
                // A ring of w slots, each holding one red, green and blue sample; the slot at
                // `stackpointer` is the window centre.
                int[][] stack = (int[][]) Array.newInstance(int.class, w, 3);
                int rbs = radius + 1;
                int yi = 0;
                int yw = 0;
                // Horizontal pass: running sums over a sliding stack per row
                for (int y = 0; y < height; y++) {
                    int rsum = 0;
                    int gsum = 0;
                    int bsum = 0;
                    int routSum = 0;
                    int rinSum = 0;
                    int goutSum = 0;
                    int ginSum = 0;
                    int boutSum = 0;
                    int binSum = 0;
                    // Primes the window for pixel 0 of the row, weighting each sample by its
                    // distance from the centre.
                    for (int i = -radius; i <= radius; i++) {
                        // Offsets past either row edge are clamped, so the edge pixel is repeated
                        // instead of reading into a neighbouring row.
                        int p = pixels[yi + Math.min(widthMinus1, Math.max(i, 0))];
                        int[] sir = stack[i + radius];
                        sir[0] = (p & 0xff0000) >> 16;
                        sir[1] = (p & 0xff00) >> 8;
                        sir[2] = p & 0xff;
                        int rbs2 = rbs - Math.abs(i);
                        rsum += sir[0] * rbs2;
                        gsum += sir[1] * rbs2;
                        bsum += sir[2] * rbs2;
                        // Samples right of centre go into the in-sums and the centre and those
                        // left of it into the out-sums; each step moves one sample from in to out.
                        if (i > 0) {
                            rinSum += sir[0];
                            ginSum += sir[1];
                            binSum += sir[2];
                        } else {
                            routSum += sir[0];
                            goutSum += sir[1];
                            boutSum += sir[2];
                        }
                    }
                    int stackpointer = radius;
                    for (int x = 0; x < width; x++) {
                        // Emits the average for the current x before the window slides.
                        redColorValue[yi] = dv[rsum];
                        greenColorValue[yi] = dv[gsum];
                        blueColorValue[yi] = dv[bsum];
                        // Subtracting the out-sum drops every left-side weight by one, and adding
                        // the in-sum after the new sample raises every right-side weight by one,
                        // keeping the triangle shape in constant time per pixel.
                        rsum -= routSum;
                        gsum -= goutSum;
                        bsum -= boutSum;
                        // The slot of the sample leaving the window on the left, reused for the
                        // sample entering on the right.
                        int[] sir = stack[(stackpointer - radius + w) % w];
                        routSum -= sir[0];
                        goutSum -= sir[1];
                        boutSum -= sir[2];
                        // The clamped entering column depends only on x, so it is computed on the
                        // first row and reused for the rest.
                        if (y == 0) {
                            xp[x] = Math.min(x + radius + 1, widthMinus1);
                        }
                        int p = pixels[yw + xp[x]];
                        sir[0] = (p & 0xff0000) >> 16;
                        sir[1] = (p & 0xff00) >> 8;
                        sir[2] = p & 0xff;
                        rinSum += sir[0];
                        ginSum += sir[1];
                        binSum += sir[2];
                        rsum += rinSum;
                        gsum += ginSum;
                        bsum += binSum;
                        // Advances the centre; the old centre sample moves from the in-sums to the
                        // out-sums.
                        stackpointer = (stackpointer + 1) % w;
                        sir = stack[stackpointer % w];
                        routSum += sir[0];
                        goutSum += sir[1];
                        boutSum += sir[2];
                        rinSum -= sir[0];
                        ginSum -= sir[1];
                        binSum -= sir[2];
                        yi++;
                    }
                    // Moves the row base used to read entering samples.
                    yw += width;
                }
                // Vertical pass: writes the blurred colour back, keeping each pixel's alpha
                for (int x = 0; x < width; x++) {
                    // Start offset of the window above row 0, in pixels; negative offsets are
                    // clamped to row 0 below.
                    int yp = -radius * width;
                    int rsum = 0;
                    int gsum = 0;
                    int bsum = 0;
                    int routSum = 0;
                    int rinSum = 0;
                    int goutSum = 0;
                    int ginSum = 0;
                    int boutSum = 0;
                    int binSum = 0;
                    for (int i = -radius; i <= radius; i++) {
                        int index = Math.max(0, yp) + x;
                        int[] sir = stack[i + radius];
                        sir[0] = redColorValue[index];
                        sir[1] = greenColorValue[index];
                        sir[2] = blueColorValue[index];
                        int rbs2 = rbs - Math.abs(i);
                        rsum += redColorValue[index] * rbs2;
                        gsum += greenColorValue[index] * rbs2;
                        bsum += blueColorValue[index] * rbs2;
                        if (i > 0) {
                            rinSum += sir[0];
                            ginSum += sir[1];
                            binSum += sir[2];
                        } else {
                            routSum += sir[0];
                            goutSum += sir[1];
                            boutSum += sir[2];
                        }
                        // Stops advancing once the offset would pass the last row, so images
                        // shorter than the window repeat their bottom row.
                        if (i < heightMinus1) {
                            yp += width;
                        }
                    }
                    int stackpointer = radius;
                    int index = x;
                    for (int y = 0; y < height; y++) {
                        // Keeps the top byte, the source alpha, and replaces only the colour
                        // channels.
                        pixels[index] = (pixels[index] & ~0xffffff)
                                | (dv[rsum] << 16)
                                | (dv[gsum] << 8)
                                | dv[bsum];
                        rsum -= routSum;
                        gsum -= goutSum;
                        bsum -= boutSum;
                        int[] sir = stack[(stackpointer - radius + w) % w];
                        routSum -= sir[0];
                        goutSum -= sir[1];
                        boutSum -= sir[2];
                        if (x == 0) {
                            // Reuses `xp`, sized max(width, height), for the clamped row offset of
                            // the entering sample; filled on column 0 only.
                            xp[y] = Math.min(y + rbs, heightMinus1) * width;
                        }
                        int p = xp[y] + x;
                        sir[0] = redColorValue[p];
                        sir[1] = greenColorValue[p];
                        sir[2] = blueColorValue[p];
                        rinSum += sir[0];
                        ginSum += sir[1];
                        binSum += sir[2];
                        rsum += rinSum;
                        gsum += ginSum;
                        bsum += binSum;
                        stackpointer = (stackpointer + 1) % w;
                        sir = stack[stackpointer];
                        routSum += sir[0];
                        goutSum += sir[1];
                        boutSum += sir[2];
                        rinSum -= sir[0];
                        ginSum -= sir[1];
                        binSum -= sir[2];
                        index += width;
                    }
                }
                // Writes the pixels back only after both passes finish; an exception before this
                // point leaves the bitmap's pixels as they were.
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = original;
        } catch (OutOfMemoryError e2) {
            bitmap = original;
        }
        HashSet set = new HashSet();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        if (set.isEmpty()) return null;
        set.add(StringDecoder.decode(""));
        return bitmap;
    }

    /**
     * Logs six region readings of the bitmap; any failure inside the logging try block is printed
     * and swallowed, not thrown to `blur`.
     */
    private static void logColorRegions(Bitmap bitmap) {
        Context context = BaseApplication.getAppContext();
        // Region work needs a live bitmap and also runs when no application context is available.
        if ((context == null || context.getPackageName() != null) && bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Regions span the left and middle thirds of the width and rows from one sixth to four
            // sixths of the height; for 300x600 the first is (0,100)-(100,200).
            Rect rect = new Rect(0, height / 6, width / 3, (height * 2) / 6);
            // Buffer sized from the first region in blocks of 8 pixels, 13*13 = 169 for a 100x100
            // region, and shared by all six calls.
            int[] colors = new int[((int) Math.ceil(rect.width() / 8.0F)) * ((int) Math.ceil(rect.height() / 8.0F))];
            int average = BitmapUtils2.averageBrightness(bitmap, rect.left, rect.top, rect.right, rect.bottom, 8, colors);
            rect.set(0, (height * 2) / 6, width / 3, (height * 3) / 6);
            int average2 = BitmapUtils2.averageBrightness(bitmap, rect.left, rect.top, rect.right, rect.bottom, 8, colors);
            rect.set(0, (height * 3) / 6, width / 3, (height * 4) / 6);
            int average3 = BitmapUtils2.averageBrightness(bitmap, rect.left, rect.top, rect.right, rect.bottom, 8, colors);
            rect.set(width / 3, height / 6, (width * 2) / 3, (height * 2) / 6);
            int average4 = BitmapUtils2.averageBrightness(bitmap, rect.left, rect.top, rect.right, rect.bottom, 8, colors);
            rect.set(width / 3, (height * 2) / 6, (width * 2) / 3, (height * 3) / 6);
            int average5 = BitmapUtils2.averageBrightness(bitmap, rect.left, rect.top, rect.right, rect.bottom, 8, colors);
            rect.set(width / 3, (height * 3) / 6, (width * 2) / 3, (height * 4) / 6);
            int average6 = BitmapUtils2.averageBrightness(bitmap, rect.left, rect.top, rect.right, rect.bottom, 8, colors);
            // All six readings go into a single log line in a fixed order: left column top to
            // bottom, then middle column top to bottom.
            Logger7.info(StringDecoder.decode(""),
                    StringDecoder.decode("") + average
                    + StringDecoder.decode("") + average2
                    + StringDecoder.decode("") + average3
                    + StringDecoder.decode("") + average4
                    + StringDecoder.decode("") + average5
                    + StringDecoder.decode("") + average6);
        }
        try {
            ArrayList list = new ArrayList(7);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int size = list.size();
            if (size == 0) return;
            for (int i = 0; i < size; i++) {
                AppLog2.log(new StringBuffer().append("").append(list.get(i)).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
