package com.king.launcher.customitem;

import app.util.AppLog2;
import app.util.BaseWeatherScreen;
import app.util.EventReporter4;
import app.util.IconCache;
import app.util.ItemInfo;
import app.util.LauncherCore;
import com.king.launcher.Launcher;
import app.util.StringLookup;
import app.util.ThemeManager;
import app.util.AppWidgetItem;
import app.util.ClockWidget;
import app.util.WeatherWidget2;
import app.util.WidgetSelectorDialog;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.king.launcher.LauncherModel;
import com.king.launcher.R;
import com.king.launcher.customitem.view.ClockUpgradeView;
import com.sys.gl.view.GLView;

import java.util.HashSet;

/**
 * 主页的3D时钟
 */
public class Clock3DAppWidget extends BaseWeatherScreen {
    public static String widgetKey=StringLookup.decode("");
    public static String extraKey=StringLookup.decode("");
    /** The widget's default height in cells (4*3). */
    private static final int TARGET_HEIGHT = 3;

    @Override
    public int getIconResource() {
        return R.drawable.clock_theme_icon;
    }

    /**
     * 默认大小4*3
     */
    public Clock3DAppWidget() {
        this(0, null);
    }

    public Clock3DAppWidget(int appWidgetId, ComponentName providerName) {
        super(appWidgetId, providerName);
        this.spanX = 4;
        this.spanY = 3;
        this.minSpanX = 4;
        this.minSpanY = 3;
    }

    @Override
    public GLView createView(Context context, IconCache iconCache) {
        GLView view =  null;
        if (android.os.Build.VERSION.SDK_INT < 16) {
            view = null;
        } else {
            view= callback = new WeatherWidget2(context);
            callback.setTag(this);
        }
        AppLog2.verbose(StringLookup.decode(""),StringLookup.decode(""));
        return view;
    }

    @Override
    public void onResize(int targetWidth, int targetHeight) {
        if (targetHeight == TARGET_HEIGHT) {
            EventReporter4.getInstance().logEvent(
                    false, StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode(""),
                    StringLookup.decode(""),StringLookup.decode(""));
        }
        super.onResize(targetWidth, targetHeight);
    }

    @Override
    public Bitmap getPreview() {
        return ThemeManager.getInstance().getBitmap(StringLookup.decode(""),
                StringLookup.decode("")
                );
    }

    @Override
    public void writeToContentValues(ContentValues values) {
        super.writeToContentValues(values);
        Intent intent = new Intent();
        intent.putExtra(StringLookup.decode(""), getClass().getName());
        values.put(StringLookup.decode(""), intent.toUri(0));
    }

    /**
     * 在桌面上找空位添加时钟小部件,找不到时新建一屏
     */
    public static void pinWidget() {
        HashSet<String> res= new HashSet<>();
        res.add(StringLookup.decode(""));
        res.add(StringLookup.decode(""));
        res.add(StringLookup.decode(""));
        if (!res.isEmpty()){
            res.add(StringLookup.decode(""));
            Launcher launcher = LauncherCore.getInstance().getCallback();
            if (launcher != null) {
                Intent baseintent = new Intent();
                baseintent.putExtra(StringLookup.decode(""),widgetKey);
                GLView view = null;
                WidgetSelectorDialog.WidgetEntry item = new WidgetSelectorDialog.WidgetEntry(launcher,
                        AppWidgetItem.createFromUri(launcher,baseintent.toUri(0),null), 42);
                ItemInfo info = item.itemInfo;
                if (!item.checked) {
                    int[] result = new int[3];
                    int spanX = info.spanX;
                    int spanY = info.spanY;
                    boolean findSpace;
                    if (WidgetSelectorDialog.findEmptySpace(launcher, item, result, spanX, spanY)) {
                        findSpace = true;
                    } else {
                        long screenId = LauncherCore.getContentProvider().newScreenId();
                        launcher.getWorkspace().addScreen(screenId);
                        findSpace = WidgetSelectorDialog.findEmptySpaceAt(launcher, item, screenId, result, spanX, spanY);
                        launcher.getWorkspace().finishAddScreen();
                    }
                    if (findSpace) {
                        if (info instanceof AppWidgetItem) {
                            AppWidgetItem processed = (AppWidgetItem)info;
                            view =  processed.createView(launcher,LauncherCore.getInstance().getIconCache());
                            if (view != null) {
                                view.setOnClickListener(launcher);
                                if (view instanceof ClockWidget) {
                                    ((ClockWidget) view).setListener(launcher.getDragSource());
                                }
                                if (view instanceof ClockUpgradeView) {
                                    launcher.setOverlayView((((ClockUpgradeView)view).applyAmPmStyle()));
                                    launcher.showOverlay();
                                }
                            }
                            processed.onConfigChanged();
                        }
                        if (view != null) {
                            launcher.getWorkspace().addViewToScreen(view, -100L, result[2], result[0], result[1], spanX, spanY);
                            LauncherModel.addItemToDatabase(launcher, info, -100L, result[2], result[0], result[1], false);
                            if (result[2] != launcher.getWorkspace().getCurrentScreenId()) {
                                final Launcher host=launcher;
                                launcher.getWorkspace().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int index = host.getWorkspace().indexOfScreen((long) result[2]);
                                        if (index == -1) {
                                            index = host.getWorkspace().getDefaultScreen();
                                        }
                                        host.getWorkspace().snapToScreen(index, null);
                                    }
                                }, 100L);
                            }
                        }
                    }
                }
            }
        }
        HashSet<String> b= new HashSet<>(1);
        b.add(StringLookup.decode(""));
        b.add(StringLookup.decode(""));
        if (!b.isEmpty()){
            b.add(StringLookup.decode(""));

        }
    }
}
