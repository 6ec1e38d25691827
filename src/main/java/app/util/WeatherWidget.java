/*
 * Runs a launcher widget that shows weather, or a game face, through a 3D renderer chosen at
 * construction, and routes that renderer's clicks to app screens. The constructor builds the
 * renderer, starts a WeatherLoader, and registers this view with a tick looper, an event hub, a
 * callback registry and WeatherUpdateCenter. releaseResources undoes those registrations and later
 * destroys the renderer through ActivityHolder. Weather arrives in onUpdate and is pushed into the
 * renderer, while onFinished sets its status text, and whether the loader knows a city decides if
 * clicks open address search or the detail screen. Two static helpers find the workspace's clock
 * widget: one returns the weather view it hosts, the other tells whether it sits on the current
 * page.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.king.launcher.CellLayout;
import com.king.launcher.Launcher;
import com.king.launcher.R;
import com.king.launcher.Workspace;
import com.king.launcher.customitem.AlertClockAppWidget;
import com.king.launcher.customitem.CustomItemLooper;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLObject3dView;
import com.sys.launcher.app.BaseApplication;
import com.sys.launcher.utils.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * One instance serves as renderer listener, weather-renderer listener, lock-event listener and
 * refreshable target, so every hub it joins in the constructor calls back into this same object.
 */
public class WeatherWidget extends BaseWidgetView implements LockEventListener, DragSource.DragListener, WidgetActions, WidgetRenderer.RendererListener, WeatherRenderer.WidgetListener, WeatherRefreshable {
    private static final String TAG = StringLookup.decode("");
    /**
     * Kept from the constructor so isReminderShowing can hand it to fetchCityName.
     */
    private Context appContext;
    /**
     * Filled either at once from the AppSettings2 token or later by the background thread in
     * fetchCityName, so a reader may see the value before the stored one arrives.
     */
    private String cityName;
    /**
     * Set to true by onFinished and never cleared in this class; the click handlers persist its
     * current value through WidgetSettings.
     */
    private boolean isRefreshing;
    /**
     * Started in the constructor and cancelled and nulled in releaseResources; after that,
     * getCityName reports no city.
     */
    private WeatherLoader cityModel;
    /**
     * Nulled by the task releaseResources posts, so outside the constructor each use checks for
     * null or goes through instanceof, which is false for null.
     */
    private WidgetRenderer contentView;
    /**
     * On each looper tick, posts refreshView through ActivityHolder instead of calling it on the
     * ticking thread; removed and nulled in releaseResources.
     */
    private CustomItemLooper.TickListener refreshListener = new CustomItemLooper.TickListener() {
        @Override
        public void onTick() {
            ActivityHolder.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    WeatherWidget.this.refreshView();
                }
            });
        }
    };

    @Override
    public void onStart() {
    }

    @Override
    public void onFlipStart() {
    }

    @Override
    public void onFlipEnd() {
    }

    /**
     * Type 1 builds a WeatherRenderer and type 2 a GameRenderer; any other value, such as 3,
     * leaves the result null. It also returns null when BaseApplication has no app context, even
     * if a renderer was built.
     */
    private WidgetRenderer createRenderer(int rendererType, Typeface typeface) {
        WidgetRenderer weatherRenderer = null;
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        switch (rendererType) {
            case 1:
                weatherRenderer = new WeatherRenderer(typeface);
                break;
            case 2:
                weatherRenderer = new GameRenderer(typeface);
                break;
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
            return null;
        }
        return weatherRenderer;
    }

    /**
     * The renderer gets its listeners before it is installed into modelView. The loader is
     * started, then its auto refresh is turned off. refreshView runs only after the tick listener
     * is in place, and every registration here is undone in releaseResources.
     */
    public WeatherWidget(Context context, AppShortcutInfo appShortcutInfo, int rendererType) {
        super(context);
        this.appContext = context;
        setTag(appShortcutInfo);
        Typeface loadTypeface = FontLoader.loadTypeface(context.getAssets(), StringLookup.decode(""));
        this.modelView = new GLObject3dView(context);
        this.contentView = createRenderer(rendererType, loadTypeface);
        // A WeatherRenderer also gets this widget as its WeatherRenderer.WidgetListener; a
        // GameRenderer gets only the generic renderer listener on the next line.
        if (this.contentView instanceof WeatherRenderer) {
            ((WeatherRenderer) this.contentView).setListener((WeatherRenderer.WidgetListener) this);
        }
        this.contentView.setListener(this);
        this.modelView.setContentObject3d(this.contentView);
        setModelView(this.modelView);
        // The loader reports back to this widget, and its location name is what getCityName
        // returns.
        this.cityModel = new WeatherLoader(this);
        this.cityModel.start();
        this.cityModel.setAutoRefresh(false);
        // Each of these registrations has a matching removal in releaseResources; a new
        // registration should get one there too.
        CustomItemLooper.getInstance().addListener(this.refreshListener);
        refreshView();
        WeatherEventHub.getInstance().register(this);
        CallbackRegistry2.getInstance().register(StringLookup.decode(""), this);
        CacheKey.getInstance().register(WeatherUpdateCenter.getInstance());
        WeatherUpdateCenter.getInstance().addListener(this);
    }

    /**
     * Returns an empty string once releaseResources has nulled the loader. Callers test it with
     * TextUtils.isEmpty to choose between the city-setup and detail paths.
     */
    public String getCityName() {
        return this.cityModel == null ? "" : this.cityModel.getLocationName();
    }

    /**
     * Pauses the renderer; there is no matching resume in this class.
     */
    @Override
    public void canShowReminder() {
        if (this.contentView != null) {
            this.contentView.pause();
        }
    }

    /**
     * onDestroyView and onRemoveView both call releaseResources, so it may run twice; the
     * cityModel null check keeps the loader from being cancelled a second time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    @Override
    public void onRemoveView() {
        super.onRemoveView();
        releaseResources();
    }

    /**
     * Cancels the loader, drops every registration made in the constructor, and only then queues
     * renderer destruction, so no hub can reach a destroyed renderer through this widget.
     */
    private void releaseResources() {
        HashSet<String> set = new HashSet<>();
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (!set.isEmpty()) {
            set.add(StringLookup.decode(""));
            if (this.cityModel != null) {
                this.cityModel.cancel();
                this.cityModel = null;
            }
            CallbackRegistry2.getInstance().unregister(StringLookup.decode(""), this);
            CustomItemLooper.getInstance().removeListener(this.refreshListener);
            // Nulled after removal so the looper no longer holds this widget through the listener.
            this.refreshListener = null;
            WeatherEventHub.getInstance().unregister(this);
            WeatherUpdateCenter.getInstance().removeListener(this);
            CacheKey.getInstance().unregister(WeatherUpdateCenter.getInstance());
            // Destruction is posted through ActivityHolder, the same route the tick listener uses
            // for refreshView. The null check inside covers a second teardown whose posted task
            // runs after the first has already cleared the field.
            ActivityHolder.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (WeatherWidget.this.contentView != null) {
                        WeatherWidget.this.contentView.destroy();
                        WeatherWidget.this.contentView = null;
                    }
                }
            });
        }
        BaseApplication.getAppContext();
    }

    /**
     * Called by the constructor and, through the posted tick task, on every looper tick.
     */
    public void refreshView() {
        if (this.contentView != null) {
            this.contentView.refresh();
        }
    }

    /**
     * Only an update with at least one record reaches the renderer. A null info, a null record
     * list or an empty one is ignored, so the renderer keeps what it last showed.
     */
    @Override
    public void onUpdate(WeatherInfo2 weatherInfo2) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
        if (weatherInfo2 != null && weatherInfo2.records != null && weatherInfo2.records.size() >= 1 && this.contentView != null) {
            this.contentView.update(weatherInfo2);
        }
        HashSet<String> set = new HashSet<>(4);
        set.add(StringLookup.decode(""));
        set.add(StringLookup.decode(""));
        if (set.isEmpty()) {
            return;
        }
        set.add(StringLookup.decode(""));
    }

    /**
     * Marks the widget as refreshed. The status text asks the user to set a city when getCityName
     * is empty, and otherwise shows the refresh text.
     */
    @Override
    public void onFinished() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        this.isRefreshing = true;
        if (TextUtils.isEmpty(getCityName())) {
            if (this.contentView != null) {
                this.contentView.setStatusText(getContext().getString(R.string.weather_widget_set_city));
            }
        } else if (this.contentView != null) {
            this.contentView.setStatusText(getContext().getString(R.string.weather_widget_refresh));
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * Only a WeatherRenderer takes image bytes; a game renderer or a released widget ignores them.
     */
    public void setImageData(byte[] imageData) {
        if (this.contentView instanceof WeatherRenderer) {
            ((WeatherRenderer) this.contentView).setWeatherImage(imageData);
        }
    }

    /**
     * Turns on the renderer's refreshing state only for a WeatherRenderer, calling it through the
     * generic WidgetRenderer type.
     */
    public void startAnimation() {
        if (this.contentView instanceof WeatherRenderer) {
            this.contentView.setRefreshing(true);
        }
    }

    /**
     * Reports the WeatherRenderer's weather-mode flag; a game renderer or a null renderer gives
     * false.
     */
    public boolean isAnimating() {
        if (this.contentView instanceof WeatherRenderer) {
            return ((WeatherRenderer) this.contentView).isWeatherMode();
        }
        return false;
    }

    /**
     * With no app context, nothing is posted; otherwise performOpenGame runs later on
     * ThreadManager. The timing log is written in both cases.
     */
    @Override
    public void openGame() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            ThreadManager.post(0, new Runnable() {
                @Override
                public void run() {
                    WeatherWidget.this.performOpenGame();
                }
            });
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    /**
     * The posted task reads pendingData when it runs, not when it is posted. Data present at that
     * moment is applied directly; otherwise WeatherUpdateCenter is asked for fresh data.
     */
    @Override
    public void onReloadRequested() {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
        ThreadManager.post(0, new Runnable() {
            @Override
            public void run() {
                if (WeatherWidget.this.pendingData != null) {
                    WeatherWidget widget = WeatherWidget.this;
                    widget.applyData(widget.pendingData);
                } else {
                    WeatherUpdateCenter.getInstance().requestUpdate();
                }
            }
        });
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    /**
     * The bundle always carries the current city name, and withFlag adds a boolean extra only when
     * it is true. Without an app context, no activity starts.
     */
    @Override
    public void openWeatherDetail(boolean withFlag) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            Intent intent = new Intent(getContext(), WeatherDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(StringLookup.decode(""), getCityName());
            if (withFlag) {
                bundle.putBoolean(StringLookup.decode(""), true);
            }
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());
    }

    @Override
    public void onForecastClicked() {
        WeatherSettingActivity.start(getContext(), 3);
    }

    /**
     * Launches the first installed app that AppLaunchHelper finds, then persists the current
     * isRefreshing value.
     */
    @Override
    public void onOpenAppClicked() {
        AppLaunchHelper.launchFirstInstalledApp(getContext());
        WidgetSettings.putBoolean(StringLookup.decode(""), isRefreshing);
    }

    /**
     * With no city, opens address search; otherwise opens the detail screen with an int extra.
     * Both steps are skipped when there is no app context.
     */
    @Override
    public void onSettingsClicked() {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            if (TextUtils.isEmpty(getCityName())) {
                openCityActivity(StringLookup.decode(""));
            } else {
                Intent intent = new Intent(getContext(), WeatherDetailActivity.class);
                intent.putExtra(StringLookup.decode(""), 4);
                getContext().startActivity(intent);
            }
            WidgetSettings.putBoolean(StringLookup.decode(""), isRefreshing);
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Same choice as onSettingsClicked, but without the app-context guard, and the flag is always
     * persisted.
     */
    @Override
    public void onRefreshClicked() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        if (TextUtils.isEmpty(getCityName())) {
            openCityActivity(StringLookup.decode(""));
        } else {
            Intent intent = new Intent(getContext(), WeatherDetailActivity.class);
            intent.putExtra(StringLookup.decode(""), 4);
            getContext().startActivity(intent);
        }
        WidgetSettings.putBoolean(StringLookup.decode(""), isRefreshing);
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Only on API level 16 and above: refreshes the city name, persists the flag, and logs an
     * event whose last value depends on whether the device uses 24-hour time.
     */
    @Override
    public void isReminderShowing() {
        if (Build.VERSION.SDK_INT >= 16) {
            fetchCityName(this.appContext);
            WidgetSettings.putBoolean(StringLookup.decode(""), isRefreshing);
            boolean is24HourFormat = DateFormat.is24HourFormat(getContext());
            String decode = StringLookup.decode("");
            if (is24HourFormat) {
                decode = StringLookup.decode("");
            }
            EventReporter4.getInstance().logEvent(false, StringLookup.decode(""), StringLookup.decode(""), decode);
        }
        AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
    }

    /**
     * Opens SearchAddressActivity and passes extraValue as its single extra.
     */
    private void openCityActivity(String extraValue) {
        Intent intent = new Intent(getContext(), SearchAddressActivity.class);
        intent.putExtra(StringLookup.decode(""), extraValue);
        getContext().startActivity(intent);
    }

    /**
     * Takes the city from the AppSettings2 token when the token is non-null and copies it into
     * CityNameStore. Otherwise a new thread loads it from the store and posts the result to the
     * main thread. There, a found name is saved to both places, while a null name is removed from
     * the store and the token is set to an empty string.
     */
    private void fetchCityName(final Context context) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        this.cityName = AppSettings2.getInstance().getTokenB();
        if (this.cityName == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    WeatherWidget.this.cityName = CityNameStore.loadCityName(context);
                    MainExecutor.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the worker thread has written cityName, so it sees the
                            // loaded value, or null when the store had none.
                            if (WeatherWidget.this.cityName == null) {
                                CityNameStore.removeCityName(context);
                                AppSettings2.getInstance().setTokenB("");
                                return;
                            }
                            CityNameStore.saveCityName(context, WeatherWidget.this.cityName);
                            AppSettings2.getInstance().setTokenB(WeatherWidget.this.cityName);
                        }
                    });
                }
            }).start();
        } else {
            CityNameStore.saveCityName(context, this.cityName);
        }
        ArrayList<String> list = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            if (i % 2 == 0) {
                list.add(StringLookup.decode("") + i);
            }
        }
        list.isEmpty();
    }

    public WidgetRenderer getContentView() {
        return this.contentView;
    }

    // Looks up the weather view hosted by the workspace's clock widget
    public static WeatherWidget findWidget() {
        ArrayList<String> list = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            if (i % 2 == 0) {
                list.add(StringLookup.decode("") + i);
            }
        }
        WeatherWidget widget = null;
        if (!list.isEmpty()) {
            // Walks callback, workspace, the first AlertClockAppWidget view, its tag, then its
            // clock view; any missing link leaves widget null.
            Launcher callback = LauncherCore.getInstance().getCallback();
            if (callback != null) {
                Workspace workspace = callback.getWorkspace();
                if (workspace != null) {
                    GLView view = workspace.findViewByClass(AlertClockAppWidget.class);
                    if (view != null) {
                        AlertClockAppWidget alertClockAppWidget;
                        // The AlertClockAppWidget is read from the view's tag, not from the view
                        // itself.
                        if (view.getTag() instanceof AlertClockAppWidget) {
                            alertClockAppWidget = (AlertClockAppWidget) view.getTag();
                        } else {
                            alertClockAppWidget = null;
                        }
                        GLView clockView = alertClockAppWidget != null ? alertClockAppWidget.getClockView() : null;
                        // A clock view of another type also yields null.
                        if (clockView != null && (clockView instanceof WeatherWidget)) {
                            widget = (WeatherWidget) clockView;
                        }
                    }
                }
            }
        }
        String str = StringLookup.decode("");
        int length = str.length();
        StringBuilder sb = new StringBuilder(str + StringLookup.decode(""));
        for (int i = length - 1; i >= 0; i--) {
            sb.append(str.charAt(i));
        }
        if (sb.toString().isEmpty()) {
            return null;
        }
        return widget;
    }

    // True when the clock widget is a child of the workspace's current page
    public static boolean isWidgetOnScreen() {
        boolean z = false;
        boolean listed;
        try {
            ArrayList<String> list = new ArrayList<>(9);
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            list.add(StringLookup.decode(""));
            int size = list.size();
            listed = size != 0;
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            listed = false;
        }
        if (listed) {
            Launcher callback = LauncherCore.getInstance().getCallback();
            if (callback != null) {
                Workspace workspace = callback.getWorkspace();
                // While the workspace is scrolling, the widget counts as off screen, whatever page
                // it is on.
                if (workspace != null && !workspace.isScrolling()) {
                    CellLayout cellLayout = workspace.getCellLayout(workspace.getCurrentPage());
                    if (cellLayout != null) {
                        GLView findViewByClass = workspace.findViewByClass(AlertClockAppWidget.class);
                        if (findViewByClass != null && cellLayout != null) {
                            // Matches by identity against the current page's direct children, so a
                            // widget on another page gives false.
                            Iterator<GLView> it = cellLayout.getChildren().iterator();
                            while (it.hasNext()) {
                                if (it.next() == findViewByClass) {
                                    z = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Without an app context, the result is false even when a match was found.
        if (BaseApplication.getAppContext() == null) {
            return false;
        }
        return z;
    }

    /**
     * Not ready only while a WeatherRenderer is out of weather mode; a game renderer or a null
     * renderer counts as ready.
     */
    @Override
    protected boolean isWorkspaceReady() {
        if ((this.contentView instanceof WeatherRenderer) && !((WeatherRenderer) this.contentView).isWeatherMode()) {
            return false;
        }
        return true;
    }
}
