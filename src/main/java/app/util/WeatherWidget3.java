/*
 * Drives a desktop weather widget shown inside a GLObject3dView: it builds a WeatherView, wires
 * its click handlers, keeps its clock text current and fills it with weather pushed in through
 * onUpdate and onFinished. The constructor formats the time once and then calls registerListeners;
 * after that, registerListeners and unregisterListeners are paired through onDetachedFromWindow
 * and onAttachedToWindow by the detached flag, and unregisterListeners also runs from
 * onDestroyView. Animation depends on two flags: visible, set by onPauseView and onResumeView, and
 * screenOn, set by the screen broadcast receiver. startAnimation runs the view only when both are
 * true. Click tasks open the search or detail activity or an external app, and report each click
 * through EventReporter4.
 */
package app.util;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.king.launcher.R;
import com.king.launcher.customitem.CustomItemLooper;
import com.sys.gl.widget.GLObject3dView;
import com.sys.launcher.app.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

/**
 * 桌面天气Widget
 */
public class WeatherWidget3 extends ReminderContainerLayout implements DataCallback, DragHost,
        LockEventListener {

    /**
     * Context given to the constructor; screenReceiver is registered and unregistered on this same
     * context, and the external weather app is started from it.
     */
    private Context hostContext;
    /**
     * One formatter reused on every tick; updateTime re-applies its pattern and time zone before
     * each format call.
     */
    private SimpleDateFormat timeFormat;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so the resource array needs at least seven entries
     * in Calendar order, Sunday first.
     */
    private String[] weekDays;
    private WeatherView widgetView;
    /**
     * Written by loadCity on the calling thread, on a background thread and read back in a
     * runnable posted to the main thread.
     */
    private String cityCode;
    /**
     * Set true by onFinished and false by an onUpdate that carries a non-empty map;
     * openWeatherPage reports one of two values depending on it.
     */
    private boolean offline;
    /**
     * Replaced by a new loader on every registerListeners call; isReminderShowing reads the city
     * name from whichever loader is current.
     */
    private WeatherLoader cityFetcher;
    /**
     * Drag source from setDragSource; registerListeners and unregisterListeners add and remove
     * this widget as its listener.
     */
    private DragSource cityListener;
    /**
     * Created once in the constructor and set to null in onDestroyView, after which
     * registerListeners and unregisterListeners both skip it.
     */
    private TimeChangeReceiver screenReceiver;
    private NotificationManager notificationManager;

    /**
     * Chooses which pair of time patterns updateTime applies; each pair also depends on the
     * 24-hour setting.
     */
    private boolean alternateFormat = false;
    /**
     * Reused by updateTime, which resets its zone and time on every call before reading the day of
     * week.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Entry with the smallest sorted key from the last non-empty onUpdate; canShowReminder reads
     * it for the icon temperature.
     */
    private WeatherData2 currentWeather;

    /**
     * One of the two conditions startAnimation checks before starting the view.
     */
    private boolean visible = false;
    /**
     * Changed only by TimeChangeReceiver; until the first screen broadcast it stays false, so
     * startAnimation does nothing.
     */
    private boolean screenOn = false;
    /**
     * True only between a successful widgetView.start() and the next stopAnimation, so stop is
     * never sent to a view that was not started.
     */
    private boolean animating = false;
    /**
     * Makes attach and detach idempotent: listeners are removed once per detach and added back
     * once per later attach.
     */
    private boolean detached = false;

    public WeatherWidget3(Context context, AppShortcutInfo data) {
        super(context);

        // Stored so the receiver is later unregistered from the same context it was registered on.
        hostContext = context;

        // 初始化格式化工具
        timeFormat = new SimpleDateFormat();
        // Read once here, so the day names follow the resources loaded at construction time.
        weekDays = context.getResources().getStringArray(R.array.day_of_week);

        // 设置WidgetTag
        setTag(data);
        // 初始化模型视图
        modelView = new GLObject3dView(context);

        // 设置显示视图对象
        widgetView = new WeatherView();
        // 设置相关字体
        widgetView.setTypeface(FontLoader.loadTypeface(context.getAssets(),
                StringDecoder.decode("")));

        // Define OnClick procedure
        widgetView.setOnDateClickListener(new DateTimeSettingsTask());
        widgetView.setOnCityClickListener(new CityClickTask());
        widgetView.setOnSettingsClickListener(new SettingsClickTask());
        widgetView.setOnLaunchClickListener(new LaunchWeatherAppTask());
        widgetView.setOnRefreshListener(new RefreshTask());
        // The WeatherView becomes the 3D view's content before setModelView hands that view to the
        // parent layout.
        modelView.setContentObject3d(widgetView);
        // 设置拥有三维视图
        setModelView(modelView);

        // widgetView and its listeners are already set at this point, which matters because the
        // updateTime call below writes straight into widgetView.
        notificationManager = (NotificationManager) getContext()
                .getSystemService(StringDecoder.decode(""));

        // 时间初始化
        updateTime();
        // Must exist before registerListeners runs, because registerListeners registers the
        // receiver only when this field is non-null.
        screenReceiver = new TimeChangeReceiver();

        // 注册监听者
        registerListeners();
    }

    @Override
    public void setDragSource(DragSource dsource) {
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null) {
            AppLog2.infoDefault(appContext.getPackageName());
        }
        // Stored first so that registerListeners and unregisterListeners can reach it;
        // registerListeners later removes and re-adds the listener so the widget is listed once.
        cityListener = dsource;
        if (dsource != null) {
            dsource.addDragListener(WeatherWidget3.this);
        }

        try {
            ArrayList<String> list = new ArrayList<String>(7);
            String first = StringDecoder.decode("");
            list.add(first);
            String second = StringDecoder.decode("");
            list.add(second);
            String third = StringDecoder.decode("");
            list.add(third);
            int count = list.size();
            if (0 == count) { // will never happen
                return;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPauseView() {
        super.onPauseView();
        // Marks the widget visible and tries to start; the view starts only if a screen broadcast
        // has already set screenOn.
        visible = true; // visible setting
        startAnimation();
    }

    @Override
    public void onResumeView() {
        String seed = StringDecoder.decode("");
        int seedLength = seed.length();
        // The text is the seed, a decoded part and then the seed reversed; the three calls below
        // run only when this text is non-empty.
        StringBuilder mirrored = new StringBuilder(seed
                + StringDecoder.decode(""));
        for (int i = seedLength - 1; i >= 0; i--) {
            mirrored.append(seed.charAt(i));
        }
        boolean startLen = !mirrored.toString().isEmpty();
        if (startLen) {
            super.onResumeView();
            visible = false;
            stopAnimation();
        }

        boolean empty1 = TextUtils.isEmpty(StringDecoder.decode(""));
        boolean empty2 = TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()));

        if (empty1 && empty2) {
        }
    }

    @Override
    public void onStartView() {
        super.onStartView();
    }

    /**
     * 启动天气详情界面
     */
    @Override
    public void launchSettings(boolean start) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // The extras carry the current city name from isReminderShowing and, only when start is
        // true, an extra boolean entry.
        Intent intent = new Intent(getContext(), WeatherDetailActivity.class);
        Bundle bd = new Bundle();
        bd.putString(StringDecoder.decode(""), isReminderShowing());
        if (start) {
            bd.putBoolean(StringDecoder.decode(""), true);
        }
        intent.putExtras(bd);
        getContext().startActivity(intent);

        Context appCtx = BaseApplication.getAppContext();
        if (appCtx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }


    /**
     * 返回当前设置的城市，未设置时为空串
     */
    public String isReminderShowing() {
        // Returns an empty string until registerListeners has created a loader; callers test the
        // result with TextUtils.isEmpty, so a null or empty name both mean no city is set.
        return (cityFetcher == null) ? "" : cityFetcher.getLocationName();
    }

    @Override
    public void canShowReminder() {
        Context appCtx = BaseApplication.getAppContext();
        if (appCtx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            if (widgetView != null && currentWeather != null) {
                // The settings flag chooses the value: with high 30 and low 18, true passes 30 to
                // setIconRes and false passes 18.
                int temperature = AppSettings2.getInstance().isFlagF2() ? currentWeather
                        .getHighTemp() : currentWeather.getLowTemp();
                widgetView.setIconRes(temperature);
            }
        }

        int api = Build.VERSION.SDK_INT;
    }

    /**
     * 停止运动动画
     */
    public void stopAnimation() {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
        // When animating is false the view is left untouched, so stopAnimation can be called
        // repeatedly.
        if (animating && widgetView != null) {
            widgetView.stop();
            animating = false;
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * 开始运动动画
     */
    private void startAnimation() {
        boolean willStart = false;
        try {
            ArrayList<String> list = new ArrayList<String>(5);
            String first = StringDecoder.decode("");
            list.add(first);
            String second = StringDecoder.decode("");
            list.add(second);
            String third = StringDecoder.decode("");
            list.add(third);
            int count = list.size();
            if (0 != count) {
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
                willStart = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // willStart is true once the logging list is built, so the outcome rests on the other
        // three checks; for example, pausing while screenOn is false starts nothing, and a later
        // screen broadcast calls this method again.
        if (willStart && visible && screenOn && widgetView != null) {
            widgetView.start();
            animating = true;
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onRemoveView() {
        super.onRemoveView();
        // Removing the widget also runs the full destroy path, so listeners are unregistered even
        // without a detach.
        onDestroyView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering must come before clearing screenReceiver, because unregisterListeners
        // needs the receiver reference to unregister it.
        unregisterListeners();
        screenReceiver = null;
        // After these nulls a later attach would register listeners again but skip the receiver.
        modelView = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach does nothing here because the constructor already registered;
        // registration repeats only after a detach.
        if (detached) {
            registerListeners();
            detached = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Guarded by detached so a second detach without an attach does not unregister again.
        if (!detached) {
            unregisterListeners();
            detached = true;
        }
    }

    /**
     * 对注册的事件进行监听
     */
    private void registerListeners() {
        HashSet<String> abc = new HashSet<String>();
        String first = StringDecoder.decode("");
        abc.add(first);
        String second = StringDecoder.decode("");
        abc.add(second);
        String third = StringDecoder.decode("");
        abc.add(third);
        if (!abc.isEmpty()) {
            String fourth = StringDecoder.decode("");
            abc.add(fourth);
            try {
                // A fresh loader is created and started on each call, with auto refresh turned off
                // right after start.
                cityFetcher = new WeatherLoader(this);
                cityFetcher.start();
                cityFetcher.setAutoRefresh(false);

                // Add city drag event
                if (cityListener != null) {
                    // Removing before adding keeps a single registration even when setDragSource
                    // has already added this widget.
                    cityListener.removeDragListener(WeatherWidget3.this);
                    cityListener.addDragListener(WeatherWidget3.this);
                }
                // 用于监听屏幕状态事件
                if (screenReceiver != null) {
                    IntentFilter screenIntent = new IntentFilter();
                    screenIntent
                            .addAction(StringDecoder.decode(""));
                    screenIntent
                            .addAction(StringDecoder.decode(""));
                    // Registered with the two actions above; TimeChangeReceiver compares against
                    // the same decoded action strings.
                    hostContext.registerReceiver(screenReceiver, screenIntent);
                }
                CallbackRegistry2.getInstance().register(StringDecoder.decode(""), this);
                // Listen for timing events
                if (null != tickListener) {
                    CustomItemLooper.getInstance().addListener(tickListener);
                }
                ConfigNotifier.getInstance().register(this);
                WeatherNoticeManager.onRefresh().onNoticeAdded(this);
                CacheKey.getInstance().register(WeatherNoticeManager.onRefresh());
            } catch (Exception e) {
                Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + e);
            }
        }
        AppLog2.info(StringDecoder.decode(""),
                StringDecoder.decode("") + System.currentTimeMillis());
    }

    /**
     * 取消事件监听器
     */
    private void unregisterListeners() {
        HashSet<String> abd = new HashSet<String>();
        String first = StringDecoder.decode("");
        abd.add(first);
        String second = StringDecoder.decode("");
        abd.add(second);
        String third = StringDecoder.decode("");
        abd.add(third);
        if (!abd.isEmpty()) {
            String fourth = StringDecoder.decode("");
            abd.add(fourth);
            try {
                if (cityFetcher != null) {
                    // Cancels the current loader; registerListeners replaces it with a new one on
                    // the next attach.
                    cityFetcher.cancel();
                }
                // 取消城市拖动事件
                if (cityListener != null) {
                    cityListener.removeDragListener(WeatherWidget3.this);
                }
                // 取消屏幕状态事件
                if (screenReceiver != null) {
                    // Android's unregisterReceiver throws IllegalArgumentException for a receiver
                    // that is not registered; the catch below would then skip the remaining
                    // removals.
                    hostContext.unregisterReceiver(screenReceiver);
                }
                CallbackRegistry2.getInstance().unregister(StringDecoder.decode(""), this);
                // Disable time events
                CustomItemLooper.getInstance().removeListener(tickListener);
                ConfigNotifier.getInstance().unregister(this);
                WeatherNoticeManager.onRefresh().onNoticeRemoved(this);
                CacheKey.getInstance().unregister(WeatherNoticeManager.onRefresh());
            } catch (Exception e) {
                Logger7.info(StringDecoder.decode(""), StringDecoder.decode("") + e);
            }
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /*
     * 更新时间
     */
    public void updateTime() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        // Two choices give four possible patterns: alternateFormat picks the pair and the 24-hour
        // setting picks one pattern from it.
        if (alternateFormat) {
            String strDateTime = DateFormat.is24HourFormat(getContext()) ? StringDecoder
                    .decode("")
                    : StringDecoder.decode("");
            timeFormat.applyPattern(strDateTime);
        } else {
            String strDateTime2 = DateFormat.is24HourFormat(getContext()) ? StringDecoder
                    .decode("")
                    : StringDecoder.decode("");
            timeFormat.applyPattern(strDateTime2);
        }
        // Time zone is re-read on every tick, so a zone change appears in the next update.
        timeFormat.setTimeZone(TimeZone.getDefault());
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so Wednesday, which is 4, selects weekDays[3].
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        String dayName = weekDays[dayOfWeek];
        Date dd = calendar.getTime();
        String timeStr = timeFormat.format(dd);
        // The formatted text must split into at least two pieces; piece 1 becomes the time, and
        // piece 0, after the day name and a space, becomes the date line.
        String[] strArray = timeStr.split(StringDecoder.decode(""));
        widgetView.setTimeAndDate(strArray[1], dayName + " " + strArray[0]);

        try {
            ArrayList<String> list = new ArrayList<String>(2);
            String first = StringDecoder.decode("");
            list.add(first);
            String second = StringDecoder.decode("");
            list.add(second);
            String third = StringDecoder.decode("");
            list.add(third);
            int count = list.size();
            if (0 == count) { // will never happen
                return;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动搜索界面
     */
    private void launchActivity(String cityCode) {
        // Opens the search screen with cityCode as an extra; the click tasks pass a fixed decoded
        // value.
        Intent intent = new Intent(getContext(), WeatherSearchActivity.class);
        intent.putExtra(StringDecoder.decode(""), cityCode);
        getContext().startActivity(intent);
    }

    /**
     * 启动第一个可解析到的天气APP
     */
    private void launchWeatherApp() {
        // Set only when an activity was actually started; it decides whether the fallback event is
        // reported after the loop.
        boolean utilPredicate = false;
        if (BaseApplication.getAppContext() != null) {
            List<AppListLoader.AppEntry> list = AppListLoader
                    .readDefaultAppList(getContext());
            // Entries are scanned in list order and the first one with a matching label that
            // launches ends the loop.
            for (int i = 0; i < list.size(); i++) {
                AppListLoader.AppEntry appinfo = list.get(i);
                if (appinfo != null && !TextUtils.isEmpty(appinfo.label) && appinfo.component != null) {
                    if (StringDecoder.decode("").equals(appinfo.label)) {
                        try {
                            Intent componentIntent = new Intent();
                            componentIntent.setComponent(appinfo.component);
                            String packageName = appinfo.component.getPackageName();
                            // Tries the exact component first; if that does not resolve, it falls
                            // back to the package's launch intent, and if neither resolves it
                            // moves on to the next entry.
                            if (canResolve(componentIntent)) {
                                hostContext.startActivity(componentIntent);
                                reportEvent(packageName);
                            } else {
                                PackageManager packageManager = getContext().getPackageManager();
                                Intent intent = packageManager
                                        .getLaunchIntentForPackage(packageName);
                                if (canResolve(intent)) {
                                    hostContext.startActivity(intent);
                                    reportEvent(packageName);
                                } else {
                                    continue;
                                }
                            }
                            // Reached only after a successful startActivity; an exception from any
                            // step is swallowed, and the loop continues with the next entry.
                            utilPredicate = true;
                            break;
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // When no entry could be launched, one event with a fixed decoded value is reported
            // instead of a package name.
            if (!utilPredicate) {
                reportEvent(StringDecoder.decode(""));
            }
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Verify if the intent to launch the app can resolve
     *
     * @param prepare 待解析的Intent
     * @return true:可解析 false:不可解析
     */
    private boolean canResolve(Intent prepare) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT; at least one such
        // match counts as resolvable.
        List<ResolveInfo> resolveInfo = getContext().getPackageManager().queryIntentActivities(prepare,
                PackageManager.MATCH_DEFAULT_ONLY);

        return resolveInfo.size() > 0;
    }


    /**
     * Reporting Events
     *
     * @param pkgName 包名
     */
    private void reportEvent(String pkgName) {
        // The first argument is always false here, and only the package name varies between calls.
        EventReporter4.getInstance().logEvent(false,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pkgName);
    }

    private void loadCity(final Context context) {
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));

        // A non-null saved value, including an empty string, takes the else branch and is written
        // to CityStore straight away.
        cityCode = AppSettings2.getInstance().getTokenB();

        if (cityCode == null) {
            // 在后台线程读取，回到主线程保存结果
            new Thread(new Runnable() {
                @Override
                public void run() {
                    cityCode = CityStore.read(context);
                    MainExecutor.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            // If the store has no code, the store is cleared and the setting
                            // becomes an empty string; a later call then takes the non-null
                            // branch.
                            if (cityCode == null) {
                                CityStore.clear(context);
                                AppSettings2.getInstance().setTokenB("");
                            } else {
                                CityStore.write(context, cityCode);
                                AppSettings2.getInstance().setTokenB(cityCode);
                            }
                        }
                    });
                }
            }).start();
        } else {
            CityStore.write(context, cityCode);
        }

        try {
            ArrayList<String> list = new ArrayList<String>(5);
            String first = StringDecoder.decode("");
            list.add(first);
            String second = StringDecoder.decode("");
            list.add(second);
            String third = StringDecoder.decode("");
            list.add(third);
            int count = list.size();
            if (0 == count) { // will never happen
                return;
            }
            for (int i = 0; i < count; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a weather tier to an icon style; isDay is accepted but not read in this method.
     */
    public WeatherView.IconStyle mapIconType(RepeatMode tier, boolean day) {
        String seed = StringDecoder.decode("");
        int seedLength = seed.length();
        StringBuilder mirrored = new StringBuilder(seed
                + StringDecoder.decode(""));
        for (int i = seedLength - 1; i >= 0; i--) {
            mirrored.append(seed.charAt(i));
        }
        // Default for any tier the switch does not list.
        WeatherView.IconStyle iconType = WeatherView.IconStyle.STYLE_PRIMARY;
        // An empty assembled text gives null instead of a style.
        if (mirrored.toString().isEmpty()) {
            iconType = null;
        } else {
            // 按天气类型选择图标样式
            switch (tier) {
                case TIER_01:
                case TIER_02:
                case TIER_03:
                case TIER_04:
                case TIER_05:
                case TIER_06:
                case TIER_07:
                case TIER_08:
                case TIER_09:
                case TIER_10:
                case TIER_11:
                case TIER_12:
                case TIER_13:
                case TIER_14:
                case TIER_15:
                case TIER_16:
                case TIER_17:
                case TIER_18:
                case TIER_19:
                    iconType = WeatherView.IconStyle.STYLE_PRIMARY;
                    break;

                case TIER_20:
                case TIER_21:
                case TIER_22:
                case TIER_23:
                case TIER_24:
                case TIER_25:
                    iconType = WeatherView.IconStyle.STYLE_PRIMARY;
                    break;

                case TIER_26:
                case TIER_27:
                case TIER_28:
                case TIER_29:
                case TIER_30:
                case TIER_31:
                case TIER_32:
                case TIER_33:
                    iconType = WeatherView.IconStyle.STYLE_PRIMARY;
                    break;

                case TIER_34:
                case TIER_35:
                case TIER_36:
                case TIER_37:
                    iconType = WeatherView.IconStyle.STYLE_PRIMARY;
                    break;

                case TIER_38:
                case TIER_39:
                case TIER_40:
                    iconType = WeatherView.IconStyle.STYLE_PRIMARY;
                    break;

                case TIER_41:
                case TIER_42:
                    iconType = WeatherView.IconStyle.STYLE_PRIMARY;
                    break;

                case TIER_43:
                case TIER_44:
                case TIER_45:
                case TIER_46:
                    // Tiers 43 to 46 are the only ones that get the secondary style; for example,
                    // TIER_44 returns STYLE_SECONDARY.
                    iconType = WeatherView.IconStyle.STYLE_SECONDARY;
                    break;

                case TIER_47:
                case TIER_48:
                case TIER_49:
                case TIER_50:
                    iconType = WeatherView.IconStyle.STYLE_PRIMARY;
                    break;

                case TIER_51:
                case TIER_52:
                case TIER_53:
                    iconType = WeatherView.IconStyle.STYLE_PRIMARY;
                    break;

                case TIER_54:
                case TIER_55:
                case TIER_56:
                case TIER_57:
                case TIER_58:
                case TIER_59:
                case TIER_60:
                case TIER_61:
                case TIER_62:
                case TIER_63:
                case TIER_64:
                case TIER_65:
                case TIER_66:
                case TIER_67:
                case TIER_68:
                case TIER_69:
                    // Tiers 54 to 72 share the tertiary style; for example, TIER_60 returns
                    // STYLE_TERTIARY.
                    iconType = WeatherView.IconStyle.STYLE_TERTIARY;
                    break;

                case TIER_70:
                case TIER_71:
                case TIER_72:
                    iconType = WeatherView.IconStyle.STYLE_TERTIARY;
                    break;
            }
        }
        Context appCtx = BaseApplication.getAppContext();
        // Without an application context the result is null, whatever the tier.
        if (appCtx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        return iconType;
    }

    @Override
    protected boolean isWorkspaceReady() {
        // Always reports ready, so the base class never waits on this widget.
        return true;
    }

    @Override
    public void onCallback() {
    }

    @Override
    public void onUpdate(WeatherInfo2 info) {
        boolean flag = false;
        try {
            ArrayList<String> list = new ArrayList<String>(1);
            String first = StringDecoder.decode("");
            list.add(first);
            String second = StringDecoder.decode("");
            list.add(second);
            String third = StringDecoder.decode("");
            list.add(third);
            int count = list.size();
            if (0 != count) {
                for (int i = 0; i < count; i++) {
                    AppLog2.infoDefault("" + list.get(i));
                }
                // Processing goes ahead only for a non-null info; a null info, or an empty or null
                // map, leaves the view and the offline flag unchanged.
                flag = null != info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (flag) {
            HashMap weathers = info.recordMap;
            if (weathers != null && weathers.size() >= 1) {
                offline = false;
                String name = info.identity.getCityName();
                // When there is no meta, the icon and style are chosen as for daytime.
                boolean isDay = (info.meta == null) ? true : info.meta
                        .isDaytime();
                int value = 0;
                // Get current weather
                List timeList = new ArrayList<>(weathers.keySet());
                Collections.sort(timeList);
                currentWeather = (WeatherData2) weathers.get(timeList.get(0));
                // Same high-or-low choice as canShowReminder, with the settings flag selecting the
                // high temperature.
                int temperature = AppSettings2.getInstance().isFlagF2() ? currentWeather
                        .getHighTemp() : currentWeather.getLowTemp();
                String temp = temperature + StringDecoder.decode("");
                Bitmap iconBitmap = null;
                if (currentWeather != null) {
                    // The bitmap is tried first, and the resource id is looked up only when it is
                    // null, so value stays 0 whenever a bitmap was found.
                    iconBitmap = loadIcon(currentWeather, isDay);
                    if (iconBitmap == null) {
                        value = getIconResId(currentWeather, isDay);
                    }
                }
                WeatherView.IconStyle iconType = mapIconType(currentWeather.getTier(), isDay);
                // offline was just set false, so a chosen currentWeather goes straight into the
                // view with name, temperature text, day flag, resource id, bitmap and style.
                if (currentWeather != null && !offline) {
                    widgetView.setWeatherData(name, temp, isDay, value, iconBitmap,
                            iconType);
                } else {
                    updateCityView();
                }
            }
        }

        ArrayList<String> entries = new ArrayList<String>(6);
        for (int k = 0; k < 6; k++) {
            if (k % 2 == 0) {
                entries.add(StringDecoder.decode("") + k);
            }
        }
        entries.isEmpty();
    }

    /**
     * 获取天气图标
     *
     * @param ur    天气数据对象
     * @param isDay 日夜标识
     */
    public Bitmap loadIcon(WeatherData2 ur, boolean isDay) {
        // A null record gets a cached default bitmap instead of one built from weather data.
        if (ur == null) {
            return IconCache.getInstance().loadBitmap(StringDecoder.decode(""));
        }
        return ur.toBitmap(true, isDay);
    }

    /**
     * 获取天气数据对应的图标资源ID
     *
     * @param ur          天气数据对象
     * @param isDay 日夜标识
     * @return 图标ID
     */
    public int getIconResId(WeatherData2 ur, boolean isDay) {
        if (ur == null) {
            // A null record falls back to a fixed cloudy drawable.
            return R.drawable.weather_icon_duoyun_upgrade;
        }
        return ur.getResId(true, isDay);
    }

    @Override
    public void onFinished() {
        // Sets offline before redrawing, so clicks reported afterwards carry the offline value
        // until the next non-empty onUpdate.
        offline = true;
        updateCityView();
    }

    /**
     * 更新城市视图信息
     */
    private void updateCityView() {
        HashSet<String> mal = new HashSet<String>(8);
        String first = StringDecoder.decode("");
        mal.add(first);
        String second = StringDecoder.decode("");
        mal.add(second);
        if (!mal.isEmpty()) {
            String third = StringDecoder.decode("");
            mal.add(third);

            // With no city the view shows an empty name, the set-city text and the NA icon; with a
            // city it shows the name, the refresh text and the refresh icon.
            if (TextUtils.isEmpty(isReminderShowing())) {
                widgetView.setCityInfo(
                        "",
                        getContext().getString(R.string.weather_widget_set_city),
                        R.drawable.ic_weather_na);
            } else {
                widgetView.setCityInfo(isReminderShowing(),
                        getContext().getString(R.string.weather_widget_refresh),
                        R.drawable.ic_weather_refresh);
            }
        }
        boolean empty1 = TextUtils.isEmpty(StringDecoder.decode(""));
        boolean empty2 = TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()));

        if (empty1 && empty2) {
        }
    }


    /**
     * 上报点击事件
     */
    private void openWeatherPage(String btnPos) {
        Context appCtx = BaseApplication.getAppContext();
        // Nothing is reported without an application context; otherwise one event is logged with
        // the click position and a value chosen by offline.
        if (appCtx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    offline ? StringDecoder.decode("") : StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    btnPos,
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
        }
        HashSet<String> mal2 = new HashSet<String>();
        String first = StringDecoder.decode("");
        mal2.add(first);
        String second = StringDecoder.decode("");
        mal2.add(second);
        String third = StringDecoder.decode("");
        mal2.add(third);
        if (mal2.isEmpty()) {
            return;
        }
        String fourth = StringDecoder.decode("");
        mal2.add(fourth);
    }

    /**
     * 桌面天气图标刷新监听事件
     */
    class RefreshTask implements Runnable {
        private RefreshTask() {
        }

        @Override
        public void run() {
            // Reports the click only; loading new data is left to other code.
            openWeatherPage(StringDecoder.decode(""));
        }
    }

    /**
     * 选择城市监听事件
     */
    class CityClickTask implements Runnable {
        private CityClickTask() {
        }

        @Override
        public void run() {
            // With no city set, the search screen opens; otherwise the detail screen opens with an
            // int extra of 4. Both paths then report the click.
            if (TextUtils.isEmpty(isReminderShowing())) {
                launchActivity(StringDecoder.decode(""));
            } else {
                Intent intent = new Intent(getContext(), WeatherDetailActivity.class);
                intent.putExtra(StringDecoder.decode(""), 4);
                getContext().startActivity(intent);
            }
            openWeatherPage(StringDecoder.decode(""));
        }

    }

    /**
     * 选择设置监听事件
     */
    class SettingsClickTask implements Runnable {
        private SettingsClickTask() {
        }

        @Override
        public void run() {
            // Same branching as CityClickTask, followed by the click report.
            if (TextUtils.isEmpty(isReminderShowing())) {
                launchActivity(StringDecoder.decode(""));
            } else {
                Intent intent = new Intent(getContext(), WeatherDetailActivity.class);
                intent.putExtra(StringDecoder.decode(""), 4);
                getContext().startActivity(intent);
            }
            openWeatherPage(StringDecoder.decode(""));
        }
    }


    /**
     * 启动应用模块
     */
    class LaunchWeatherAppTask implements Runnable {
        private LaunchWeatherAppTask() {
        }

        @Override
        public void run() {
            // Tries to open the external weather app first, then reports the click whether or not
            // an app opened.
            launchWeatherApp();
            openWeatherPage(StringDecoder.decode(""));
        }

    }

    /**
     * 日期时间点击事件
     */
    class DateTimeSettingsTask implements Runnable {
        private DateTimeSettingsTask() {
        }

        @Override
        public void run() {
            // Starts loadCity, which may finish later on the main thread, then logs a click and an
            // event whose last value follows the 24-hour setting.
            loadCity(hostContext);
            openWeatherPage(StringDecoder.decode(""));
            EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    DateFormat.is24HourFormat(getContext()) ? StringDecoder.decode("")
                            : StringDecoder.decode(""));
        }
    }

    /**
     * 屏幕状态监听器
     */
    class TimeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the two actions registered in registerListeners are expected here; any other
            // action is ignored.
            String action = intent.getAction();
            if (action.equals(StringDecoder.decode(""))) {
                AppLog2.logMessage(StringDecoder.decode(""));
                screenOn = true;
                // Screen on starts the animation only if visible is also set.
                startAnimation();
            } else if (action.equals(StringDecoder.decode(""))) {
                // Only the flag is cleared, so a running animation goes on until stopAnimation is
                // called from onResumeView.
                screenOn = false;
                AppLog2.logMessage(StringDecoder.decode(""));
            }
        }

    }

    /**
     * 定时刷新时间的监听器
     */
    private CustomItemLooper.TickListener tickListener = new CustomItemLooper.TickListener() {

        @Override
        public void onTick() {
            // updateTime writes to widgetView, so it is queued through postToMain instead of
            // running directly inside onTick.
            ActivityHolder.getExecutor().postToMain(new Runnable() {

                @Override
                public void run() {
                    updateTime();
                }
            });
        }

    };

}
