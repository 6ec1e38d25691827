/*
 * Blurs a bitmap into a copy whose sides are one eighth of the original's. blur clamps the radius
 * to at most 25. For radii up to 6 on newer SDKs it uses the RenderScript intrinsic; otherwise it
 * falls back to blurSoftware, a two-pass stack blur that runs along rows and then down columns
 * over integer RGB arrays while keeping each pixel's alpha. Both paths log a few entries before
 * returning, and an exception while logging makes them return null. getMemoryRatio gives the
 * screen's long side divided by its width.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class ImageBlur {
    public static Bitmap blur(Context context, Bitmap bitmap, float radius) {
        int counter = 0;
        for (int round = 0; round <= 9; round++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        Bitmap outBmp;
        // A null input yields null, without touching RenderScript or the software path.
        if (bitmap == null) {
            outBmp = null;
        } else {
            // Any radius outside (0, 25] becomes 25. For example, -3 or 40 both blur at 25, which
            // sends them to the software path.
            if (radius <= 0.0f || radius > 25.0f) {
                radius = 25.0f;
            }
            // Example: radius 5 on a newer SDK uses RenderScript; radius 10 uses blurSoftware.
            if (radius <= 6.0f && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                // Integer division shrinks each side by 8, so 1080x1920 becomes 135x240. A side
                // under 8 pixels becomes 0, and createScaledBitmap then throws
                // IllegalArgumentException.
                outBmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 8, bitmap.getHeight() / 8, false);
                RenderScript rs = RenderScript.create(context);
                Allocation overlayAlloc = Allocation.createFromBitmap(rs, outBmp, Allocation.MipmapControl.MIPMAP_NONE, 1);
                // Output allocation of the same type as the input; the intrinsic writes the
                // blurred pixels here.
                Allocation blurInput = Allocation.createTyped(rs, overlayAlloc.getType());
                ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                blur.setRadius(radius);
                blur.setInput(overlayAlloc);
                blur.forEach(blurInput);
                // Copying back overwrites the scaled bitmap in place, so the result stays at one
                // eighth size.
                blurInput.copyTo(outBmp);
                // Releases the RenderScript context that was created for this single call.
                rs.destroy();
            } else {
                outBmp = blurSoftware(bitmap, radius);
            }
        }
        try {
            ArrayList<String> sb = new ArrayList<>(8);
            sb.add(StringDecoder.decode(""));
            sb.add(StringDecoder.decode(""));
            sb.add(StringDecoder.decode(""));
            int len = sb.size();
            if (len == 0) {
                return null;
            }
            for (int i2 = 0; i2 < len; i2++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(sb.get(i2)).toString());
            }
            // Returns the blurred, downscaled bitmap, or null if the input was null.
            return outBmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap blurSoftware(Bitmap sentBitmap, float radius) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // Like the RenderScript path, this works on a copy scaled down by 8, and the same
        // zero-size limit applies.
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, sentBitmap.getWidth() / 8, sentBitmap.getHeight() / 8, false);
        // The radius is truncated to an int. Anything below 1, such as 0.5, returns null instead
        // of an image.
        if (((int) radius) < 1) {
            bitmap = null;
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pix = new int[w * h];
            bitmap.getPixels(pix, 0, w, 0, 0, w, h);
            int wm = w - 1;
            int hm = h - 1;
            // The window spans div = 2r+1 pixels, and divsum = r+1. For r = 2, div is 5 and the
            // weights are 1,2,3,2,1, which sum to 9 = divsum squared.
            int div = ((int) radius) + ((int) radius) + 1;
            int[] r = new int[w * h];
            int[] g = new int[w * h];
            int[] b = new int[w * h];
            int divsum = (div + 1) >> 1;
            int[] vmin = new int[Math.max(w, h)];
            // Lookup table that divides a weighted sum by divsum squared. The largest sum is 255
            // times divsum squared, so every index fits below the table's size.
            int[] dv = new int[divsum * divsum * 256];
            for (int i = 0; i < divsum * divsum * 256; i++) {
                dv[i] = i / (divsum * divsum);
            }
            // Circular buffer holding the div RGB triples currently inside the sliding window.
            int[][] stack = (int[][]) Array.newInstance(int.class, div, 3);
            int yw = 0;
            int yi = 0;
            // Weight of the centre pixel; each neighbour at distance d gets r1 - d.
            int r1 = ((int) radius) + 1;
            for (int y = 0; y < h; y++) {
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                // Seeds the row window centred on x = 0. Positions left of the edge repeat pixel
                // 0, and positions right of it are clamped to wm. Entries with i2 > 0 go to the in
                // totals; the rest go to the out totals.
                for (int i2 = -((int) radius); i2 <= ((int) radius); i2++) {
                    int p = pix[Math.min(wm, Math.max(i2, 0)) + yi];
                    int[] sir = stack[((int) radius) + i2];
                    // Masks out the red, green and blue bytes of the ARGB pixel.
                    sir[0] = (16711680 & p) >> 16;
                    sir[1] = (65280 & p) >> 8;
                    sir[2] = p & 255;
                    int rbs = r1 - Math.abs(i2);
                    rsum += sir[0] * rbs;
                    gsum += sir[1] * rbs;
                    bsum += sir[2] * rbs;
                    if (i2 > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                }
                int stackpointer = (int) radius;
                // Slides the window one pixel per step. It writes the averaged value, removes the
                // trailing half, replaces the oldest stack slot with the pixel r+1 ahead (clamped
                // to wm), adds that pixel to the in side, and moves the new centre from in to out.
                for (int x = 0; x < w; x++) {
                    r[yi] = dv[rsum];
                    g[yi] = dv[gsum];
                    b[yi] = dv[bsum];
                    int rsum2 = rsum - routsum;
                    int gsum2 = gsum - goutsum;
                    int bsum2 = bsum - boutsum;
                    int[] sir2 = stack[((stackpointer - ((int) radius)) + div) % div];
                    int routsum2 = routsum - sir2[0];
                    int goutsum2 = goutsum - sir2[1];
                    int boutsum2 = boutsum - sir2[2];
                    if (y == 0) {
                        // The clamped look-ahead column is the same for every row, so it is
                        // computed once, on row 0.
                        vmin[x] = Math.min(x + ((int) radius) + 1, wm);
                    }
                    int p2 = pix[yw + vmin[x]];
                    sir2[0] = (16711680 & p2) >> 16;
                    sir2[1] = (65280 & p2) >> 8;
                    sir2[2] = p2 & 255;
                    int rinsum2 = rinsum + sir2[0];
                    int ginsum2 = ginsum + sir2[1];
                    int binsum2 = binsum + sir2[2];
                    rsum = rsum2 + rinsum2;
                    gsum = gsum2 + ginsum2;
                    bsum = bsum2 + binsum2;
                    stackpointer = (stackpointer + 1) % div;
                    int[] sir3 = stack[stackpointer % div];
                    routsum = routsum2 + sir3[0];
                    goutsum = goutsum2 + sir3[1];
                    boutsum = boutsum2 + sir3[2];
                    rinsum = rinsum2 - sir3[0];
                    ginsum = ginsum2 - sir3[1];
                    binsum = binsum2 - sir3[2];
                    yi++;
                }
                yw += w;
            }
            // The column pass reads the row results from r, g and b and writes back into pix. Here
            // the *insum3 totals hold the upper half and *outsum3 the lower half, the reverse of
            // the row pass.
            for (int x2 = 0; x2 < w; x2++) {
                int rsum3 = 0;
                int gsum3 = 0;
                int bsum3 = 0;
                int rinsum3 = 0;
                int ginsum3 = 0;
                int binsum3 = 0;
                int routsum3 = 0;
                int goutsum3 = 0;
                int boutsum3 = 0;
                // yp starts r rows above the top. Math.max clamps those rows to row 0, and yp
                // stops advancing once i3 reaches hm, which clamps the window at the last row.
                int yp = (-((int) radius)) * w;
                for (int i3 = -((int) radius); i3 <= ((int) radius); i3++) {
                    int yi2 = Math.max(0, yp) + x2;
                    int[] sir4 = stack[i3 + ((int) radius)];
                    sir4[0] = r[yi2];
                    sir4[1] = g[yi2];
                    sir4[2] = b[yi2];
                    int rbs2 = r1 - Math.abs(i3);
                    rsum3 += r[yi2] * rbs2;
                    gsum3 += g[yi2] * rbs2;
                    bsum3 += b[yi2] * rbs2;
                    if (i3 > 0) {
                        routsum3 += sir4[0];
                        goutsum3 += sir4[1];
                        boutsum3 += sir4[2];
                    } else {
                        rinsum3 += sir4[0];
                        ginsum3 += sir4[1];
                        binsum3 += sir4[2];
                    }
                    if (i3 < hm) {
                        yp += w;
                    }
                }
                int yi3 = x2;
                int stackpointer2 = (int) radius;
                for (int y2 = 0; y2 < h; y2++) {
                    // Keeps the original alpha byte and replaces only the three colour bytes with
                    // the averaged values.
                    pix[yi3] = (pix[yi3] & -16777216) | (dv[rsum3] << 16) | (dv[gsum3] << 8) | dv[bsum3];
                    int rsum4 = rsum3 - rinsum3;
                    int gsum4 = gsum3 - ginsum3;
                    int bsum4 = bsum3 - binsum3;
                    int[] sir5 = stack[((stackpointer2 - ((int) radius)) + div) % div];
                    int rinsum4 = rinsum3 - sir5[0];
                    int ginsum4 = ginsum3 - sir5[1];
                    int binsum4 = binsum3 - sir5[2];
                    if (x2 == 0) {
                        // vmin is reused here for row offsets, already multiplied by w. It is
                        // sized max(w, h) so it can hold both uses.
                        vmin[y2] = Math.min(y2 + ((int) radius) + 1, hm) * w;
                    }
                    int p3 = x2 + vmin[y2];
                    sir5[0] = r[p3];
                    sir5[1] = g[p3];
                    sir5[2] = b[p3];
                    int rinsum5 = routsum3 + sir5[0];
                    int ginsum5 = goutsum3 + sir5[1];
                    int binsum5 = boutsum3 + sir5[2];
                    rsum3 = rsum4 + rinsum5;
                    gsum3 = gsum4 + ginsum5;
                    bsum3 = bsum4 + binsum5;
                    stackpointer2 = (stackpointer2 + 1) % div;
                    int[] sir6 = stack[stackpointer2];
                    rinsum3 = rinsum4 + sir6[0];
                    ginsum3 = ginsum4 + sir6[1];
                    binsum3 = binsum4 + sir6[2];
                    routsum3 = rinsum5 - sir6[0];
                    goutsum3 = ginsum5 - sir6[1];
                    boutsum3 = binsum5 - sir6[2];
                    yi3 += w;
                }
            }
            // Writes the result into the downscaled bitmap, not into sentBitmap.
            bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        }
        try {
            ArrayList<String> sb = new ArrayList<>(6);
            sb.add(StringDecoder.decode(""));
            sb.add(StringDecoder.decode(""));
            sb.add(StringDecoder.decode(""));
            int len = sb.size();
            if (len == 0) {
                return null;
            }
            for (int i = 0; i < len; i++) {
                AppLog2.infoDefault(new StringBuffer().append("").append(sb.get(i)).toString());
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static float getMemoryRatio() {
        // The cast makes the division floating-point; for example, 1920 over 1080 gives about
        // 1.78.
        return (float) ScreenUtils2.getScreenLongSide(AppContext2.getContext()) / ScreenUtils2.getScreenWidth(AppContext2.getContext());
    }
}
