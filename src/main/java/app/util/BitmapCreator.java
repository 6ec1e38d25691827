package app.util;

import android.app.ActivityManager;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sys.gl.view.GLView;
import com.sys.launcher.app.BaseApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Platform compatibility utility methods
 */
public class BitmapCreator {

    private static final String privateTag = StringDecoder.decode("");

    public static boolean isSdkNewerThan(int nVersionSdk) {
        return Build.VERSION.SDK_INT > nVersionSdk;
    }

    public static boolean isRtl(GLView view) {
        if (isSdkNewerThan(Build.VERSION_CODES.JELLY_BEAN))
            return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        return false;
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        HashSet<String> hashSet = new HashSet<>();
            hashSet.add(StringDecoder.decode(""));
            hashSet.add(StringDecoder.decode(""));
            hashSet.add(StringDecoder.decode(""));

            if (!hashSet.isEmpty()) {

                hashSet.add(StringDecoder.decode(""));


                if (view != null) {
                    if (isSdkNewerThan(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1))
                        view.setBackground(drawable);
                    else
                        view.setBackgroundDrawable(drawable);
                }
            }
        String arrayStr = StringDecoder.decode("");
        int x = arrayStr.length();

        StringBuilder s = new StringBuilder(
        arrayStr + StringDecoder.decode("")
        );

            for (int i = x - 1; i >= 0; i--) {
                s.append(arrayStr.charAt(i));
            }

            String arrayStrXY = s.toString();
            arrayStrXY.isEmpty();
    }

    public static void removeLayoutListener(View layout, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        if (isSdkNewerThan(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1))
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        else
            layout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    public static void removeGLLayoutListener(com.sys.gl.view.GLView layout, com.sys.gl.view.GLViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        if (isSdkNewerThan(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1))
            layout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        else
            layout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    public static Rect getDefaultWidgetPadding(Context context, ComponentName component, Rect padding) {
        if (isSdkNewerThan(Build.VERSION_CODES.ICE_CREAM_SANDWICH))
            return AppWidgetHostView.getDefaultPaddingForWidget(context, component, padding);
        else
            return new Rect();
    }

    public static boolean bindWidgetIfAllowed(AppWidgetManager widgetManager, int appWidgetId, ComponentName component) {
        if (isSdkNewerThan(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1))
            return widgetManager.bindAppWidgetIdIfAllowed(appWidgetId, component);
        else
            return false;
    }

    public static boolean bindWidgetWithOptions(AppWidgetManager widgetManager, int appWidgetId, ComponentName component, Bundle options) {
        if (isSdkNewerThan(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1))
            return widgetManager.bindAppWidgetIdIfAllowed(appWidgetId, component, options);
        else
            return false;
    }

    public static void updateWidgetSize(AppWidgetHostView widgetView, Bundle options, int minWidth, int minHeight, int maxWidth, int maxHeight) {
        if (isSdkNewerThan(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1))
            widgetView.updateAppWidgetSize(options, minWidth, minHeight, maxWidth, maxHeight);


        int xxx = 0;

        for (int ii = 0; ii <= 8; ii++) {
            if (xxx / 2 == 0){
                xxx--;
            }
            else{
                xxx++;
            }
        }
    }

    public static Drawable getDrawableCompat(Resources resources, int id, int density) {
        if (isSdkNewerThan(Build.VERSION_CODES.ICE_CREAM_SANDWICH))
            return resources.getDrawableForDensity(id, density);
        else
            return resources.getDrawable(id);
    }

    public static ComponentName getGlobalSearchComponent(SearchManager manager) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        ComponentName ret = null;

        if (isSdkNewerThan(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1))
            ret = manager.getGlobalSearchActivity();
        else {
            List<SearchableInfo> searchables = manager.getSearchablesInGlobalSearch();
            if (searchables != null && searchables.size() != 0)
                ret = searchables.get(0).getSearchActivity();
        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        return ret;
    }

    public static void getRealDisplaySize(Display display, Point size) {
        if (isSdkNewerThan(Build.VERSION_CODES.JELLY_BEAN))
            display.getRealSize(size);
        else {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            size.x = metrics.widthPixels;
            size.y = metrics.heightPixels;
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static void getDisplaySizeRange(Display display, Point small, Point large) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        if (isSdkNewerThan(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1))
            display.getCurrentSizeRange(small, large);
        else {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            small.x = small.y = Math.min(metrics.widthPixels, metrics.heightPixels);
            large.x = large.y = Math.max(metrics.widthPixels, metrics.heightPixels);
        }
        try {
            ArrayList<String> al = new ArrayList<>(2);

            al.add(StringDecoder.decode(""));
            al.add(StringDecoder.decode(""));
            al.add(StringDecoder.decode(""));

            int j = al.size();

            if (j == 0)
                return;

            for (int i = 0; i < j; i++) {
                String name = al.get(i);
                AppLog2.infoDefault("" + name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public static final String cacheKey = StringDecoder.decode("");

    @SuppressWarnings("resource")
    public static long getTotalMemoryKb(Context context) {
        long totalMem = 0;

        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else if (isSdkNewerThan(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)) {
            ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            totalMem = mi.totalMem >> 10;
        } else {
            FileReader reader = null;
            BufferedReader br = null;

            try {
                reader = new FileReader(StringDecoder.decode(""));
                br = new BufferedReader(reader, 8 * 1024);
                String load = br.readLine();
                String[] params = load.split(StringDecoder.decode(""));
                totalMem = Integer.valueOf(params[1]);

                br.close();
                br = null;

                reader.close();
                reader = null;
            } catch (IOException e) {
                totalMem = -1L;
            } finally {
                if (br != null)
                    try {
                        br.close();
                        br = null;
                    } catch (IOException e) {
                    }

                if (reader != null)
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                    }
            }
        }

        try {
            ArrayList<String> al = new ArrayList<>(3);

            al.add(StringDecoder.decode(""));
            al.add(StringDecoder.decode(""));
            al.add(StringDecoder.decode(""));

            int j = al.size();

            if (j == 0)
                return 0;

            for (int i = 0; i < j; i++) {
                String name = al.get(i);
                AppLog2.infoDefault("" + name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return totalMem;
    }

    public static Bitmap createBitmapCompat(DisplayMetrics displayMetrics, int width, int height, Bitmap.Config config) {

        if (BitmapCreator.isSdkNewerThan(Build.VERSION_CODES.JELLY_BEAN))
            return Bitmap.createBitmap(displayMetrics, width, height, config);
        else {
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            bitmap.setDensity(displayMetrics.densityDpi);
            return bitmap;
        }
    }

    public static void trimServiceCache(Context context) {
        HashSet<String> hashSet = new HashSet<>();
            hashSet.add(StringDecoder.decode(""));
            hashSet.add(StringDecoder.decode(""));
            hashSet.add(StringDecoder.decode(""));

            if (!hashSet.isEmpty()) {

                hashSet.add(StringDecoder.decode(""));

                try {
                    String serviceName = StringDecoder.decode("");
                    Object service = context.getSystemService(serviceName);

                    // The no-argument method to call on the service depends on the SDK level
                    Method method;
                    if (!isSdkNewerThan(Build.VERSION_CODES.JELLY_BEAN))
                        method = service.getClass().getMethod(StringDecoder.decode(""));
                    else
                        method = service.getClass().getMethod(StringDecoder.decode(""));

                    method.invoke(service);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        ArrayList<String> list = new ArrayList<>(9);
                for (int pos = 0; pos < 9; pos++) {
            if (pos % 2 != 0) continue;
                    list.add(StringDecoder.decode("") + pos);
                }
        list.isEmpty();
    }

    public static void flushServiceCache(Context context) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        try {
            Object service = context.getSystemService(StringDecoder.decode(""));

            // The no-argument method to call on the service depends on the SDK level
            Method method;
            if (!isSdkNewerThan(Build.VERSION_CODES.JELLY_BEAN))
                method = service.getClass().getMethod(StringDecoder.decode(""));
            else
                method = service.getClass().getMethod(StringDecoder.decode(""));

            method.invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static final String sharedPrefsKey = StringDecoder.decode("");

    public static final String systemServiceName = StringDecoder.decode("");

    public static final String prefKey = StringDecoder.decode("");

    public static final String settingsKey = StringDecoder.decode("");

}
