/*
 * Picks one representative ARGB color for an app icon, trying in turn a device-specific special
 * case, a fixed per-package table, a color persisted in AppLockPrefs, and finally a hue histogram
 * of the icon's pixels. The histogram path renders the drawable to a bitmap, samples a grid of
 * pixels, maps each colorful pixel to a quantized hue color and keeps the most frequent one. It
 * then persists that color so later calls skip the pixel work. The two static maps are shared
 * across calls and filled lazily on that path; darken and dim are standalone HSV helpers.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.collection.ArrayMap;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IconColorHelper {
    /** A map from quantized hue index to a representative value */
    private static ArrayMap<Integer, Integer> quantizedPalette;

    /**
     * Maps a package name to a fixed color that wins over persisted and computed colors; it is
     * filled only inside the pixel-sampling branch, so lookups before the first such computation
     * find it empty.
     */
    private static ArrayMap<String, Integer> namedColors;

    static {
        quantizedPalette = new ArrayMap<>();
        namedColors = new ArrayMap<>();
    }

    /**
     * Returns 0 when the drawable yields no bitmap or when the final context check forces it;
     * every other path produces a nonzero opaque color.
     */
    public static int resolveIconColor(String packageName, Drawable drawable) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }

        int color = 0;
        long starTime = System.currentTimeMillis();

        boolean isSpecialIcon = isSpecialIcon(packageName, drawable);// 特殊图标单独处理一下
        if (isSpecialIcon) {
            color = 0xffff8000;
        } else if (namedColors.containsKey(packageName)) {
            color = namedColors.get(packageName);
        } else {
            // A stored 0 means nothing was saved, which works because every color written back
            // here is opaque and therefore nonzero.
            color = AppLockPrefs.getInstance().getAppColor(packageName);
            if (color == 0) {//没有找到已保存的颜色
                Bitmap logo = toBitmap(drawable);
                if (logo == null) {
                    return 0;
                }

                if (quantizedPalette.size() == 0) {
                    initPalette();//调色板
                }
                if (namedColors.size() == 0) {// 特殊名称及色值
                    initNamedColors();
                }

                ArrayMap<Integer, Integer> counts = new ArrayMap<>();
                // Stepping by 3 on both axes samples about one pixel in nine; a 96x96 icon gives
                // 32 by 32, or 1024 samples.
                for (int x = 0; x < logo.getWidth(); x += 3) {
                    for (int y = 0; y < logo.getHeight(); y += 3) {
                        int pixel = logo.getPixel(x, y);

                        int quantOut = quantizeColor(pixel);
                        // quantizeColor returns 0 for grey, dark or transparent pixels, and no
                        // bucket color is 0, so those pixels are simply not counted.
                        if (quantOut != 0) {
                            Integer value = counts.get(quantOut);
                            if (value == null) {
                                value = 1;
                            } else {
                                value = value + 1;
                            }

                            counts.put(quantOut, value);
                        }
                    }
                }

                // No sampled pixel was colorful, as with an all-grey or fully transparent icon, so
                // a fixed blue is used and persisted, which also stops the next call from sampling
                // again.
                if (counts.size() == 0) {
                    LogHub.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    AppLockPrefs.getInstance().putAppColor(packageName, 0xff357cd5);
                    color = 0xff357cd5;//统一设置成指定颜色
                } else {
                    int maxValue = Collections.max(counts.values());
                    for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
                        if (LogHub.debugEnabled) {
                            LogHub.log(StringDecoder.decode(""),
                                    StringDecoder.decode("") + describeColor(entry.getKey())
                                            + StringDecoder.decode("") + entry.getValue());
                        }

                        // On a tie for the highest count the last matching entry in iteration
                        // order is kept; counts {8:40, 24:40, 200:12} give maxValue 40 and end on
                        // whichever of 8 and 24 is visited last.
                        if (entry.getValue().equals(maxValue)) {
                            color = entry.getKey();
                        }
                    }

                    AppLockPrefs.getInstance().putAppColor(packageName, color);

                    if (LogHub.debugEnabled) {
                        LogHub.log(StringDecoder.decode(""), StringDecoder.decode("") + (System.currentTimeMillis() - starTime) + StringDecoder.decode(""));
                    }
                }
            }
        }

        Context currentContext = BaseApplication.getAppContext();
        // If an app context exists but reports a null package name the result is forced to 0; with
        // no context the computed color is returned unchanged.
        return (currentContext != null && currentContext.getPackageName() == null) ? 0 : color;
    }

    /**
     * Lowers HSV value by 0.3 and leaves hue and saturation alone; value 0.8 becomes 0.5.
     */
    public static int darken(int color) {
        float[] hsv = {0, 0, 0};
        Color.colorToHSV(color, hsv);
        hsv[2] -= 0.3f;
        return Color.HSVToColor(hsv);
    }

    /**
     * Halves HSV value, so full brightness 1.0 becomes 0.5 with hue and saturation unchanged.
     */
    public static int dim(int color) {
        float[] hsv = {0, 0, 0};
        Color.colorToHSV(color, hsv);
        hsv[2] /= 2;
        return Color.HSVToColor(hsv);
    }

    private static Bitmap toBitmap(Drawable d) {
        try {
            List<String> fastBlcklist = new ArrayList<>(1);
            fastBlcklist.add(StringDecoder.decode(""));
            fastBlcklist.add(StringDecoder.decode(""));
            fastBlcklist.add(StringDecoder.decode(""));

            int size = fastBlcklist.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + fastBlcklist.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        Canvas canvas = null;
        Bitmap bitmap = null;
        // A BitmapDrawable hands back its own bitmap; any other drawable is drawn into a new
        // ARGB_8888 bitmap of its intrinsic size, which must be positive for createBitmap to
        // succeed.
        if (d instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) d).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
        }

        List<String> allow = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                allow.add(StringDecoder.decode("") + i);
            }
        }
        if (allow.isEmpty()) {
            return null;
        }

        return bitmap;
    }

    /**
     * 获取像素点的大致颜色色值
     */
    private static int quantizeColor(int color) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // Premultiplying turns transparent pixels black, and their zero value then fails
        // isColorful.
        color = premultiplyAlpha(color);
        int out = 0;
        float[] hsv = {0, 0, 0};
        Color.colorToHSV(color, hsv);
        if (isColorful(hsv)) {
            // rounding: [0, 8) -> 0; [8, 24) -> 8; [24, 40) -> 24, etc
            int index = ((int) hsv[0] + 8) / 16 * 16 - 8;
            // Examples: hue 5 gives (13/16)*16-8 = -8, which is clamped to 0; hue 20 gives 16-8 =
            // 8; hue 359 gives 352-8 = 344.
            if (index < 0) {
                index = 0;
            }
            // Palette entries override their bucket; every other bucket becomes HSV(index, 0.75,
            // 1), which is opaque and never 0.
            if (quantizedPalette.containsKey(index)) {
                out = quantizedPalette.get(index);
            } else {
                hsv[0] = index;
                hsv[1] = 0.75f;
                hsv[2] = 1f;
                out = Color.HSVToColor(hsv);
            }
        }

        return out;
    }

    /**
     * Scales each channel by alpha and returns a fully opaque color; at alpha 128, red 200 becomes
     * 100 (200 * 128/255, truncated), and alpha 0 gives black.
     */
    private static int premultiplyAlpha(int color) {
        float a = Color.alpha(color) / 255f;
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        r = (int) (r * a);
        g = (int) (g * a);
        b = (int) (b * a);
        return Color.rgb(r, g, b);
    }


    /**
     * Rejects pixels whose saturation or value is below 0.15, which covers greys, whites and
     * near-black.
     */
    private static boolean isColorful(float[] hsv) {
        if (hsv[1] < 0.15f || hsv[2] < 0.15f) {
            return false;
        }
        return true;
    }

    /**
     * 调色板
     */
    private static void initPalette() {
        quantizedPalette.put(0, 0xFFFF5959);// 红色
        quantizedPalette.put(56, 0xFFFFDD00);// 黄色
    }


    private static void initNamedColors() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        namedColors.put(StringDecoder.decode(""), 0xffffdd00);
        namedColors.put(StringDecoder.decode(""), 0xff40ff40);
        namedColors.put(StringDecoder.decode(""), 0xff408cff);
        namedColors.put(StringDecoder.decode(""), 0xff40bfff);
        namedColors.put(StringDecoder.decode(""), 0xffa6ff40);
        namedColors.put(StringDecoder.decode(""), 0xff40bfff);
        namedColors.put(StringDecoder.decode(""), 0xffff5959);

        namedColors.put(StringDecoder.decode(""), 0xff40bfff);
        namedColors.put(StringDecoder.decode(""), 0xff40bfff);

        namedColors.put(StringDecoder.decode(""), 0xff40ff40);
        namedColors.put(StringDecoder.decode(""), 0xff40ff40);
        namedColors.put(StringDecoder.decode(""), 0xffff5940);
        namedColors.put(StringDecoder.decode(""), 0xffffdd00);

        namedColors.put(StringDecoder.decode(""), 0xffff5959);
        namedColors.put(StringDecoder.decode(""), 0xff408cff);
        namedColors.put(StringDecoder.decode(""), 0xffb2ff59);
        namedColors.put(StringDecoder.decode(""), 0xffff5959);
        namedColors.put(StringDecoder.decode(""), 0xffa0ce65);


        List<String> allow = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            if (i % 2 == 0) {
                allow.add(StringDecoder.decode("") + i);
            }
        }
        if (allow.isEmpty()) {
            return;
        }
    }

    /**
     * 判断是否为需要特殊处理的图标
     */
    private static boolean isSpecialIcon(String packageName, Drawable d) {
        boolean isSpecialIcon = false;
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return false;
        }
        // The pixel test runs for one manufacturer, compared case-insensitively, and one package,
        // compared exactly.
        boolean manufacturerMatches = Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decode(""));
        if (manufacturerMatches && packageName.equals(StringDecoder.decode(""))) {
            Bitmap logo = toBitmap(d);
            if (logo != null) {
                // getPixel throws unless the bitmap is at least 21 pixels wide and high; the match
                // must be exact, alpha included.
                int pixel = logo.getPixel(20, 20);  //获取图片中的某个像素点的值
                if (pixel == 0xFF008FFF) {
                    isSpecialIcon = true;
                }
            }
        }

        Set<String> black = new HashSet<>(10);
        black.add(StringDecoder.decode(""));
        black.add(StringDecoder.decode(""));
        if (black.isEmpty()) {
            return false;
        }
        black.add(StringDecoder.decode(""));


        return isSpecialIcon;
    }

    /**
     * Builds a debug string of the hue followed by the red, green and blue channels, read only by
     * the debug log in resolveIconColor.
     */
    private static String describeColor(int color) {
        float[] hsv = {0, 0, 0};
        Color.colorToHSV(color, hsv);
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(hsv[0]);
        sb.append(StringDecoder.decode(""));
        sb.append(Color.red(color));
        sb.append(StringDecoder.decode(""));
        sb.append(Color.green(color));
        sb.append(StringDecoder.decode(""));
        sb.append(Color.blue(color));
        return sb.toString();
    }

}
