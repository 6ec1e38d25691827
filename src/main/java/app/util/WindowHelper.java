package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class WindowHelper {

    public static final String PACKAGE_KEY = StringDecoder.decode("");

    public static void sendPendingIntent(final PendingIntent mHomeIntent, final String packageName) {

        Intent intentToPrivacy = null;
        if (mHomeIntent == null || !(mHomeIntent instanceof PendingIntent)) {
            intentToPrivacy = IntentBuilder.getLaunchIntent(AppContext.getContext(), packageName);
            if (intentToPrivacy != null) {
                startIntentSafely(intentToPrivacy);
            }
        } else {
            if (mHomeIntent != null) {
                try {
                    mHomeIntent.send();
                } catch (CanceledException e) {
                    e.printStackTrace();

                    String targetName = StringDecoder.decode("");
                    Intent intentMain = null;
                    Object emObject = invokeMethod(mHomeIntent, targetName, null, null);

                    if (emObject instanceof Intent) {
                        intentMain = (Intent) emObject;
                    }

                    boolean result = intentMain != null && startIntentSafely(intentMain);
                    if (!result) {
                        intentMain = IntentBuilder.getLaunchIntent(AppContext.getContext(), packageName);
                        if (intentMain != null) {
                            startIntentSafely(intentMain);
                        }
                    }

                }
            }
        }
    }

    /**
     * Invokes a declared method of the object by reflection.
     */
    private static Object invokeMethod(Object pendIntent, String methodName,
                                       Class[] pType, Object[] param) {

        Class c = pendIntent.getClass();
        try {
            Method mMethod = c.getDeclaredMethod(methodName, pType);
            mMethod.setAccessible(true);
            return mMethod.invoke(pendIntent, param);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 启动activity
     */
    private static boolean startIntentSafely(Intent intentMain) {
        if (intentMain != null) {
            try {
                intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return ActivityLauncher.startActivity(AppContext.getContext(), intentMain);
            } catch (java.lang.SecurityException e) {
                return false;
            }

        }
        return false;
    }

    /**
     * 获取status bar高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int height = 0;
        try {
            c = Class.forName(StringDecoder.decode(""));
            obj = c.newInstance();
            field = c.getField(StringDecoder.decode(""));
            int y = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(y);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }


    /**
     * 设置状态栏透明
     */
    public static void setTranslucentStatus(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTranslucentStatusLollipop(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusKitkat(activity);
        }

    }

    /**
     * 5.0透明
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void setTranslucentStatusLollipop(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * kitkat透明
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatusKitkat(Activity activity) {
        Window window = activity.getWindow();
        window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 可靠地获取屏幕宽度
     */
    public static int getSafeScreenWidth(Context context) {
        int screenWidth;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(StringDecoder.decode(""));
        wm.getDefaultDisplay().getMetrics(dm);

        int safeScreenHeight = getScreenHeight(context);

        screenWidth = dm.widthPixels < safeScreenHeight ? dm.widthPixels : safeScreenHeight;
        return screenWidth;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = ((WindowManager) context
                .getSystemService(StringDecoder.decode("")))
                .getDefaultDisplay();
        display.getMetrics(dm);
        int screenHeight = dm.heightPixels;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            return screenHeight;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) {
            int measuredHeight = screenHeight;

            try {
                Method mt = Display.class.getMethod(StringDecoder.decode(""));
                measuredHeight = (Integer) mt.invoke(display);
            } catch (Exception e) {
            }

            screenHeight = measuredHeight;
            return screenHeight;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

                int measuredHeight = screenHeight;

                try {
                    Method mt = Display.class.getMethod(StringDecoder.decode(""));
                    measuredHeight = (Integer) mt.invoke(display);
                } catch (Exception e) {
                }
                screenHeight = measuredHeight;

                return screenHeight;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(dm);
                screenHeight = dm.heightPixels;

                return screenHeight;
            }
        }
        return screenHeight;
    }
}
