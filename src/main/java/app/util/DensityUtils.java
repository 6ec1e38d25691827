/*
 * Converts dimension values (dp, sp and this class's own scaled units) into pixels and reports
 * window size, physical screen size and screen diagonal. Every converter reads one DisplayMetrics
 * that getDisplayMetrics caches from the application context on its first call with a usable
 * context, and applyUnit picks the formula from the unit code. The physical size is read once:
 * getScreenWidth or getScreenHeight run initScreenSize, which stores the window size as a floor.
 * readRealScreenSize then tries a reflected display call, then Display.getRealSize, then that
 * floor. The height and width scale factors are also computed once and kept in static fields, so
 * later display changes do not alter them.
 */
package app.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * 像素工具类,完成dp到px的转换 屏幕操作
 */
public class DensityUtils {

    /**
     * 默认像素密度值
     */
    private final static float density = 1.5f;

    /**
     * 屏幕宽度
     */
    private static int screenWidth = 480;

    /**
     * 屏幕高度
     */
    private static int screenHeight = 800;

    /**
     * 是否取得过屏幕宽高
     */
    private static boolean isInitScreenSize = false;

    /**
     * Cached metrics shared by every conversion; it is filled once and nothing in this class
     * resets it, so all callers see the first snapshot's object.
     */
    private static DisplayMetrics metrics = null;

    public static final String TAG = StringDecoder.decode("");

    /**
     * Window size in portrait terms, written by initScreenSize; readRealScreenSize uses these as
     * the lower bound for the real size and as its last fallback.
     */
    private static int defaultScreenWidth = 480;
    private static int defaultScreenHeight = 800;
    /**
     * Null means not computed yet; because these are public, assigning null makes the next
     * getHeightScale or getWidthScale call compute the value again.
     */
    public static Float heightScale = null;
    public static Float widthScale = null;

    /**
     * 获取并缓存 DisplayMetrics
     *
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {

        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(StringDecoder.decode(""))
                        .append(System.currentTimeMillis()).toString());

        // Returns the cached copy when present; with no cache and a null context, or a context
        // without Resources, it returns null and caches nothing, so callers must handle null.
        DisplayMetrics metrics = DensityUtils.metrics;
        if (metrics == null) {
            if (context != null) {
                // A non-Application context is swapped for its application context, so the static
                // cache holds application-level resources rather than those of whatever component
                // made the first call.
                Context c = !(context instanceof Application) ? context.getApplicationContext() : context;
                Resources res = c.getResources();
                if (res != null) {
                    metrics = res.getDisplayMetrics();
                    DensityUtils.metrics = metrics;
                }
            }
        }

        String s = StringDecoder.decode("");
        int length = s.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(s)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(s.charAt(i));
        }

        return metrics;
    }

    public static float getDensity(Context context) {
        // Falls back to the 1.5 default only when no metrics can be obtained; getDisplayMetrics
        // runs twice here but returns the same cached object once it is set.
        return getDisplayMetrics(context) != null ? getDisplayMetrics(context).density : density;
    }


    public static double getScreenDiagonalInches(Context context) {
        double screenDiagonal = 0;
        Context appContext = BaseApplication.getAppContext();
        if (appContext == null || appContext.getPackageName() != null) {
            // Inches per axis are pixels divided by dots per inch. For example, 1080x1920 at 480
            // dpi with no navigation bar gives 2.25 and 4.0, and sqrt(5.0625 + 16) is about 4.59
            // inches.
            DisplayMetrics dm = getDisplayMetrics(context);
            if (dm != null) {
                float xInch = dm.widthPixels / dm.xdpi;
                // The navigation bar height is added back to the height, because the window
                // metrics can leave out the virtual keys; with a null context nothing is added.
                float yInch = (dm.heightPixels + (context != null ? PathResolver.getNavigationBarHeight(context) : 0)) / dm.ydpi;
                screenDiagonal = Math.sqrt(Math.pow(xInch, 2) + Math.pow(yInch, 2));
            }
        }
        // When BaseApplication has no context the method returns 0, even if a diagonal was
        // computed above from the given context.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return 0;
        }

        return screenDiagonal;
    }


    public static int getWidthPixels(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics != null ? metrics.widthPixels : 0;
    }

    public static int getHeightPixels(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics != null ? metrics.heightPixels : 0;
    }

    private static int suspensionHeight = Integer.MIN_VALUE;

    /**
     * Multiplier in both scale formulas; the reference sizes are 1280 tall and 720 wide.
     */
    private static float CORRECT_RATE = 2;

    public static float getHeightScale(Context context) {
        if (heightScale == null) {
            int h = DensityUtils.getRealHeightPixels(context);
            // Example: 1920 pixels high at density 3 gives 2 * 1920 / (1280 * 3) = 1.0. When no
            // metrics exist, the height is 0, so the stored scale is 0 and every unit 8 or 9
            // conversion then yields 0.
            heightScale = CORRECT_RATE * h / (1280 * getDensity(context));
        }
        return heightScale;
    }

    public static float getWidthScale(Context context) {
        if (widthScale == null) {
            int w = DensityUtils.getRealWidthPixels(context);
            // Example: 1080 pixels wide at density 3 gives 2 * 1080 / (720 * 3) = 1.0; the result
            // is cached like the height scale.
            widthScale = CORRECT_RATE * w / (720 * getDensity(context));
        }
        return widthScale;
    }


    /**
     * 获取实际宽度
     *
     * @param context
     * @return
     */
    public static int getRealWidthPixels(Context context) {
        // Reads the same cached window metrics as getWidthPixels; the physical size including
        // system bars comes from getScreenWidth.
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics != null ? metrics.widthPixels : 0;
    }

    public static int getRealHeightPixels(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics != null ? metrics.heightPixels : 0;
    }

    /**
     * 根据单位和数值和显示对象转换为动态像素，无法转换时返回 0
     *
     */
    private static float applyUnit(Context context, int unit, float param, DisplayMetrics metrics) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // Stays 0 when metrics are null or the unit code is not one of the cases below.
        float result = 0;
        if (metrics != null) {
            // Codes 6 to 10 are this class's own. Code 6 divides pixels by density and 7 divides
            // by scaledDensity, so with density 3, an input of 30 under unit 6 gives 10. Codes 8
            // and 10 scale the value and then convert it as dp, and 9 only multiplies by the
            // height scale.
            switch (unit) {
                // dp
                case TypedValue.COMPLEX_UNIT_DIP:
                    result = TypedValue.applyDimension(unit, param, metrics);
                    break;

                // sp
                case TypedValue.COMPLEX_UNIT_SP:
                    result = TypedValue.applyDimension(unit, param, metrics);
                    break;

                // 像素密度
                case 6:
                    result = param / metrics.density;
                    break;

                // 缩放密度
                case 7:
                    result = param / metrics.scaledDensity;
                    break;

                // 按高度比例缩放后的 dp
                case 8:
                    // The literal 1 is TypedValue.COMPLEX_UNIT_DIP. For example, a height scale of
                    // 1.2, an input of 10 and density 3 give 12 dp, which is 36 px.
                    result = TypedValue.applyDimension(1, getHeightScale(context) * param, metrics);
                    break;

                // 按高度比例缩放
                case 9:
                    result = param * getHeightScale(context);
                    break;

                // 按宽度比例缩放后的 dp
                case 10:
                    result = TypedValue.applyDimension(1, getWidthScale(context) * param, metrics);
                    break;

            }
        }
        return result;
    }


    /**
     * 根据显示对象将dp值换算成屏幕适应后的px
     *
     */
    public static int dpToPx(float dp) {
        // Uses the application context, and the int cast truncates toward zero, so 10.7 becomes
        // 10; the double overload below rounds instead.
        DisplayMetrics metrics = getDisplayMetrics(BaseApplication.getAppContext());
        int result = (int) applyUnit(BaseApplication.getAppContext(), TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return result;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        int result = (int) applyUnit(context, TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return result;
    }

    public static float dpToPxFloat(Context context, float dp) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        // Skips applyUnit and its null guard, passing the metrics straight to TypedValue, and
        // returns the unrounded value.
        float result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return result;
    }


    /**
     * 根据显示对象将sp值换算成屏幕适应后的px
     *
     */
    public static int spToPx(Context context, float sp) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        int result = (int) applyUnit(context, TypedValue.COMPLEX_UNIT_SP, sp, metrics);
        return result;
    }

    public static int densityToPx(Context context, float density) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        // Goes through unit 6, which divides by density: 90 with density 3 gives 30.
        int result = (int) applyUnit(context, 6, density, metrics);
        return result;
    }

    /**
     * 初始化屏幕尺寸 窗口的宽高和屏幕宽高有区别 窗口不含虚拟按键
     *
     */
    private static void initScreenSize(Context context) {
        int a = 0;
        // 计数循环，结果未被使用
        for (int i = 0; i <= 8; i++) {
            if (a / 2 == 0) {
                a--;
            } else {
                a++;
            }
        }
        // The context must be non-null here; both callers pass context.getApplicationContext(), so
        // a null context fails before this point.
        Resources resources = context.getResources();
        DisplayMetrics metrics = getDisplayMetrics(context);
        if (resources != null && metrics != null) {
            // 横屏
            if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                defaultScreenWidth = metrics.heightPixels;
                defaultScreenHeight = metrics.widthPixels;
            } else {
                // 竖屏
                defaultScreenWidth = metrics.widthPixels;
                defaultScreenHeight = metrics.heightPixels;
            }
        }
        readRealScreenSize(context, resources);
        BaseApplication.getAppContext();
    }

    private static void readRealScreenSize(Context context, Resources resources) {
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            Display display = ((WindowManager) context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
            // 0x10 is 16, so this branch runs on API 17 and later. If the reflected call fails,
            // invokeHiddenMethod returns null and leaves these metrics at zero, and the max step
            // below then restores the window size.
            if (Build.VERSION.SDK_INT > 0x10) {
                DisplayMetrics metrics = new DisplayMetrics();

                // 使用反射隐射这个参数去计算内容高和宽
                invokeHiddenMethod(display, StringDecoder.decode(""), DisplayMetrics.class, new Object[]{metrics});

                if (resources != null && resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screenWidth = metrics.heightPixels;
                    screenHeight = metrics.widthPixels;
                } else {
                    screenWidth = metrics.widthPixels;
                    screenHeight = metrics.heightPixels;
                }
            } else {
                // A null reflection result fails the Integer unboxing and throws, which moves
                // control to the getRealSize fallback in the catch block.
                int width = (Integer) invokeHiddenMethod(display, StringDecoder.decode(""), null, null);
                int height = (Integer) invokeHiddenMethod(display, StringDecoder.decode(""), null, null);
                if (resources != null && resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screenWidth = width;
                    screenHeight = height;
                } else {
                    screenWidth = height;
                    screenHeight = width;
                }
            }

        } catch (Exception ex) {
            try {
                Display display = ((WindowManager) context.getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
                Point point = new Point();
                display.getRealSize(point);
                if (resources != null && resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screenWidth = point.y;
                    screenHeight = point.x;
                } else {
                    screenWidth = point.x;
                    screenHeight = point.y;
                }
            } catch (Exception ef) {
                screenWidth = defaultScreenWidth;
                screenHeight = defaultScreenHeight;
            }
        }
        // The stored size is never smaller than the window size. For example, a real height of
        // 2340 beats a window height of 2200, and zeros left by a failed reflection are replaced
        // by the window values.
        screenWidth = Math.max(screenWidth, defaultScreenWidth);
        screenHeight = Math.max(screenHeight, defaultScreenHeight);

        try {
            ArrayList list = new ArrayList(6);
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            list.add(StringDecoder.decode(""));
            int length = list.size();
            if (length == 0) {
                return;
            }
            for (int index = 0; index < length; index++) {
                AppLog2.infoDefault(list.get(index) + "");
            }
        } catch (Exception ef) {
            ef.printStackTrace();
        }
    }

    /**
     * 使用反射去调用隐藏的方法
     *
     */
    private static Object invokeHiddenMethod(Object displayObject, String methodName, Class<?> parameterClass, Object[] arguments) {
        Object result = null;

        Context context = BaseApplication.getAppContext();
        // The reflective lookup is skipped only when an application context exists but reports a
        // null package name; otherwise it always runs.
        if (context == null || context.getPackageName() != null) {
            try {
                Class display = Class.forName(StringDecoder.decode(""));
                Method method;

                // A null parameterClass selects the no-argument method; Method.invoke accepts null
                // arguments for such a method.
                if (parameterClass != null) {
                    method = display.getDeclaredMethod(methodName, parameterClass);
                } else {
                    method = display.getDeclaredMethod(methodName);
                }

                // setAccessible allows a non-public method to be called; any lookup or invocation
                // exception is swallowed, so callers receive null instead of an error.
                method.setAccessible(true);
                result = method.invoke(displayObject, arguments);
            } catch (Exception ignore) {

            }
        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * 得到 物理屏幕的宽度（像素）
     *
     * @param context - 上下文
     * @return width - 宽
     */
    public static int getScreenWidth(Context context) {
        // The flag is set only after initScreenSize returns, so if it throws, the flag stays false
        // and the next call tries again.
        if (!isInitScreenSize) {
            initScreenSize(context.getApplicationContext());
            isInitScreenSize = true;
        }
        return screenWidth;
    }

    /**
     * 得到 物理屏幕的高度
     *
     * @param context - 上下文
     * @return height - 高
     */
    public static int getScreenHeight(Context context) {
        if (!isInitScreenSize) {
            initScreenSize(context.getApplicationContext());
            isInitScreenSize = true;
        }
        return screenHeight;
    }

    /** The physical screen's width and height (pixels). */
    public static int[] getScreenSize(Context context) {
        // Width comes first, then height, both in portrait terms.
        return new int[]{getScreenWidth(context), getScreenHeight(context)};
    }

    /**
     * 通过反射读取资源 id 并换算为像素尺寸，失败时返回 0
     *
     * @return int 像素尺寸
     */
    public static int getReflectedDimensionPixelSize(Context context) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        int pixelSize = 0;
        try {
            // Instantiates the named class, reads one public field, parses its string form as a
            // resource id and resolves that dimension to pixels; any failure prints the stack
            // trace and leaves 0.
            Class<?> cl = Class.forName(StringDecoder.decode(""));
            Object o = cl.newInstance();
            int resourceId = Integer.parseInt(cl.getField(StringDecoder.decode("")).get(o).toString());
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(resourceId);
            pixelSize = dimensionPixelSize;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return pixelSize;
    }

    /**
     * 设置View的尺寸
     *
     * @param view   要设置的view
     * @param height 高
     * @param width  宽
     */
    public static void setViewSize(final View view, int width, int height) {

        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        ViewGroup.LayoutParams para = view.getLayoutParams();
        if (para != null) {
            // -3 means keep the current value, so an axis can be changed alone; MATCH_PARENT (-1)
            // and WRAP_CONTENT (-2) pass through as normal values. A view with no layout params is
            // left untouched.
            if (width != -3) {
                para.width = width;
            }
            if (height != -3) {
                para.height = height;
            }
            view.setLayoutParams(para);
        }
        Context context = BaseApplication.getAppContext();
        if ( context != null && context.getPackageName() == null) {
        }
    }

    /**
     * 按 dpi 返回对应尺寸
     *
     */
    public static int mapDpiToSize(int dpi) {
        HashSet list = new HashSet();
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        list.add(StringDecoder.decode(""));
        int number = 0;
        if(list.isEmpty()){
            number = 0;
        }else{
            list.add(StringDecoder.decode(""));
            // Buckets are below 160 → 32, 160–239 → 48, 240–319 → 72, 320–479 → 96, 480–639 → 144,
            // and 640 or more → 192. For example, 420 dpi gives 96.
            if (!(dpi >= 160)) {
                number = 32;
            } else if (dpi >= 160 && dpi < 240) {
                number = 48;
            } else if (dpi >= 240 && dpi < 320) {
                number = 72;
            } else if (dpi >= 320 && dpi < 480) {
                number = 96;
            } else if (dpi >= 480 && dpi < 640) {
                number = 144;
            } else if (dpi >= 640) {
                number = 192;
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return number;
    }

	/**
	 * dp转px
	 */
	public static int dpToPx(Context context, double dpVal) {
		// Reads the context's own metrics rather than the cache, so the context must be non-null.
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
		// 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dpVal * scale + 0.5);
	}
}
