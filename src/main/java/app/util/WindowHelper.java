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
import android.app.Dialog;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManagerGlobal;
import android.widget.Toast;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

import java.lang.reflect.Method;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class WindowHelper {

    public static final String PACKAGE_KEY = StringDecoder.decode("");

    public static void sendPendingIntent(final PendingIntent mHomeIntent, final String packageName) {

        Intent intentToPrivacy = null;
        if (mHomeIntent == null || !(mHomeIntent instanceof PendingIntent)) {
            intentToPrivacy = PackageHelper.getLaunchIntent(packageName);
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
                        intentMain = PackageHelper.getLaunchIntent(packageName);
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
                return DefaultAppResolver.startActivitySafely(AppContext.getContext(), intentMain);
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

    // 全局 WindowManager 管理
    private static final String logTag = StringLookup.decode("");
    private static boolean debugEnabled = false;
    
    static class FieldAccessor<C, T> {
        private Field field;

        FieldAccessor(Class<C> clazz, String fieldName) throws Exception {
            if (clazz == null) {
                field = null;
                return;
            }
            Field f = null;
            try {
                f = clazz.getDeclaredField(fieldName);
                f.setAccessible(true);
            } catch (Exception e) {
                logMessage(e.getMessage());
                throw e;
            } finally {
                field = f;
            }
        }

        public T getValue(C instance) throws IllegalAccessException {
            return (T) field.get(instance);
        }
    }
    
    static void logMessage(String message) {
        logIfDebug(message);
    }
    
    // 通过反射读取 WindowManagerGlobal 中用于同步的对象
    private static Object getSyncLock() {
        Object v = null;
        WindowManagerGlobal manager = WindowManagerGlobal.getInstance();
        try {
            FieldAccessor<WindowManagerGlobal, Object> accessor = new FieldAccessor<WindowManagerGlobal, Object>(WindowManagerGlobal.class, StringLookup.decode(""));
            v = accessor.getValue(manager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    public static boolean canShowOverlay() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return true;
        }
        boolean result = true;
        WindowManagerGlobal manager = WindowManagerGlobal.getInstance();
        try {
            synchronized (getSyncLock()) {
                ArrayList<WindowManager.LayoutParams> viewLists = null;
                FieldAccessor<WindowManagerGlobal, ArrayList<WindowManager.LayoutParams>> accessor =
                        new FieldAccessor(WindowManagerGlobal.class, StringLookup.decode(""));
                viewLists = accessor.getValue(manager);

                if (viewLists != null) {
                    int size = viewLists.size();
                    for (int i = (size - 1); i >= 0 && i < size; i--) {
                        WindowManager.LayoutParams lp = null;
                        if (i >= viewLists.size()) continue;
                        lp = viewLists.get(i);

                        if (lp != null) {
                            if (lp.type == WindowManager.LayoutParams.TYPE_TOAST) {
                                return false;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (debugEnabled) {
                e.printStackTrace();
                logIfDebug(e.getMessage());
            } else {
                reportException(e);
            }
        }
        return result;
    }

    public static void showDialog(Dialog dialog) {
        showDialogSafely(dialog, true);
    }

    /**
     * 仅添加允许的窗口，不允许的窗口自动抛弃。
     */
    public static void showDialogSafely(Dialog dialog, boolean showIfNotAllow) {
        AppLog2.info(StringLookup.decode(""),StringLookup.decode(""));
        if (dialog != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) dialog.getWindow().getAttributes();
                if (Settings.canDrawOverlays(LauncherApplication.getContext())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        lp.type = WindowManager.LayoutParams.TYPE_PHONE;
                    }
                    dialog.show();
                    AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
                    return;
                } else {
                    if (LauncherApplication.getInstance().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            lp.type = 2037;
                            dialog.show();
                        }
                        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
                        return;
                    }
                }
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                dialog.show();
            } else {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) dialog.getWindow().getAttributes();
                if (lp.type != WindowManager.LayoutParams.TYPE_TOAST) {
                    dialog.show();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && Settings.canDrawOverlays(LauncherApplication.getContext())) {
                        lp.type = WindowManager.LayoutParams.TYPE_PHONE;
                        dialog.show();
                    } else {
                        if (canShowOverlay()) {
                            dialog.show();
                        } else if (showIfNotAllow) {
                            WindowHelper.doNothing();
                            dialog.show();
                        }
                    }
                }
            }
        }
        AppLog2.debug(StringLookup.decode(""),StringLookup.decode(""));
    }

    public static void addViewSafely(WindowManager windowManager, View view, WindowManager.LayoutParams params) {
        addViewSafelyWithFallback(true, windowManager, view, params);
    }

    public static void addViewSafelyWithFallback(boolean showIfNotAllow, WindowManager windowManager, View view, WindowManager.LayoutParams params) {
        AppLog2.error(StringLookup.decode(""),StringLookup.decode(""));
        do {
            if (windowManager == null || view == null || params == null) {
                break;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                WindowManager.LayoutParams lp = params;
                if (Settings.canDrawOverlays(LauncherApplication.getContext().getApplicationContext())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        lp.type = WindowManager.LayoutParams.TYPE_PHONE;
                    }
                    addViewNow(windowManager, view, lp);
                    break;
                } else {
                    if (LauncherApplication.getInstance().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            lp.type = 2037;
                            addViewNow(windowManager, view, lp);
                        }
                        break;
                    }
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                WindowManager.LayoutParams lp = params;
                if (lp.type != WindowManager.LayoutParams.TYPE_TOAST) {
                    addViewNow(windowManager, view, params);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && Settings.canDrawOverlays(LauncherApplication.getContext().getApplicationContext())) {
                        lp.type = WindowManager.LayoutParams.TYPE_PHONE;
                        addViewNow(windowManager, view, lp);
                    } else {
                        if (canShowOverlay()) {
                            addViewNow(windowManager, view, params);
                        } else if (showIfNotAllow) {
                            WindowHelper.doNothing();
                            addViewNow(windowManager, view, params);
                        }
                    }
                }
            } else {
                if (isDetached(view)) {
                    addViewNow(windowManager, view, params);
                }
            }
        } while (false);

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private static void addViewNow(WindowManager windowManager, View view, WindowManager.LayoutParams params) {
        ArrayList<String> list = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                list.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
        }
        if (!list.isEmpty() && isDetached(view)) {
            try {
                windowManager.addView(view, params);
            } catch (Throwable e) {
                String.format(StringLookup.decode(""), params.type);
                e.printStackTrace();
            }
        }
        AppLog2.info(StringLookup.decode(""),StringLookup.decode(""));
    }

    private static boolean isDetached(View view) {
        return view != null && view.getParent() == null;
    }

    public static void showToast(Toast toast, boolean showIfNotAllow) {
        do {
            if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
                break;
            }
            if (toast == null) {
                break;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                toast.show();
            } else {
                if (canShowOverlay()) {
                    toast.show();
                } else if (showIfNotAllow) {
                    WindowHelper.doNothing();
                    toast.show();
                }
            }
        } while (false);

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    public static void reportException(Exception e) {
        if (e != null) {
            ErrorReporter.report(e);
        }
    }

    private static void logIfDebug(String message) {
        if (debugEnabled) {
            Log.d(logTag, message);
        }
    }
    
    private static void doNothing() {
        // 占位空实现
    }
}
