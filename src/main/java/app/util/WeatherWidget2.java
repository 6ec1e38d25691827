/*
 * Shows weather and time on a ClockWidget2 that sits inside a 3D model view. The inner
 * WeatherLoader receives weather updates and turns the record under the smallest key into a
 * LaunchConfig. It posts that config to the clock object only when it differs from the last one
 * posted. A looper tick posts refreshTask so the clock redraws its time, and the clock's pending
 * action opens WeatherDetailActivity. Listeners are registered in the constructor and on re-attach
 * and removed on detach or destroy, and the detached flag keeps these calls paired.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.king.launcher.R;
import com.king.launcher.customitem.CustomItemLooper;
import com.sys.gl.widget.GLObject3dView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WeatherWidget2 extends BaseWidgetView implements WidgetContract {

    private ClockWidget2 contentObject;
    /**
     * Here the unqualified name WeatherLoader resolves to the inner class below, which shadows the
     * top-level class of the same name; dataHelper names the top-level class explicitly.
     */
    private WeatherLoader  loader;

    /**
     * Built around the inner loader in registerListeners and cancelled in unregisterListeners. It
     * supplies the city name and stays null on devices below Jelly Bean.
     */
    private app.util.WeatherLoader dataHelper;

    /**
     * Holds the last config handed to the clock, so an update that would post the same values
     * again is dropped.
     */
    private LaunchConfig weatherData;

    /**
     * Used as the tag for the GL error checks that bracket each posted update.
     */
    private String locationKey = StringDecoder.decode("");

    /**
     * True between a detach and the next attach. It starts false because the constructor has
     * already registered.
     */
    private boolean detached = false;

    /**
     * Redraws the clock's time; it is posted on every looper tick and removed from this view's
     * queue on unregister.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            WeatherWidget2.this.updateView();
        }
    };
    private CustomItemLooper.TickListener looperCallback = new CustomItemLooper.TickListener() {
        @Override
        public void onTick() {
            ActivityHolder.getInstance().post(WeatherWidget2.this.refreshTask);
        }
    };

    public WeatherWidget2(Context context) {
        super(context);
        GLObject3dView modelView = new GLObject3dView(context);
        this.contentObject = new ClockWidget2();
        this.contentObject.setPendingAction(new Runnable() {
            @Override
            public void run() {
                // The clock's pending action logs an event and opens the detail screen with no
                // extras, unlike openForecast.
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                Intent intent = new Intent(context, WeatherDetailActivity.class);
                context.startActivity(intent);
            }
        });
        modelView.setContentObject3d(this.contentObject);
        setModelView(modelView);
        // The order here matters. The clock object must exist before the loader, whose constructor
        // hands itself to it through setListener. The loader must exist before registerListeners
        // so that dataHelper can wrap it, and refresh comes last so its queued task finds
        // dataHelper.
        this.loader = new WeatherLoader(this.contentObject);
        registerListeners();
        this.loader.refresh();
    }

    @Override
    public void canShowReminder() {
        // Re-runs the same overlay-and-task refresh that the constructor starts.
        this.loader.refresh();
    }

    private void updateView() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        ClockWidget2 clockWidget = this.contentObject;
        // onDestroyView clears contentObject, so a refresh that runs after teardown does nothing.
        if (clockWidget != null) {
            this.contentObject.refreshTime();
            this.contentObject.invalidate();
        }
    }

    @Override
    public void onRemoveView() {
        super.onRemoveView();
        // Removing the view also performs the full teardown.
        onDestroyView();
    }

    @Override
    public void onDestroyView() {
        // The timestamp string is never empty, so this teardown runs on every call. Listeners are
        // removed before the fields are cleared because unregisterListeners still reads
        // refreshTask and contentObject.
        if (!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            super.onDestroyView();
            unregisterListeners();
            this.contentObject = null;
            this.loader = null;
            this.context = null;
            this.refreshTask = null;
        }
        ArrayList messages = new ArrayList(5);
        for (int m = 0; m < 5; m++) {
            int n = m % 2;
            if (n == 0) {
                messages.add(new StringBuffer().append(StringDecoder.decode("")).append(m).toString());
            }
        }
        messages.isEmpty();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers only after a matching detach, so the constructor's registration is not
        // repeated on the first attach.
        if (this.detached) {
            registerListeners();
            this.detached = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag guard keeps a second detach from unregistering twice.
        if (!this.detached) {
            unregisterListeners();
            this.detached = true;
        }
    }

    private void registerListeners() {
        // Below Jelly Bean nothing is registered: dataHelper stays null and getCityName returns an
        // empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            WeatherLoader weatherLoader = this.loader;
            // loader is null after onDestroyView, so a later call keeps the previous dataHelper
            // instead of building a new one.
            if (weatherLoader != null) {
                this.dataHelper = new app.util.WeatherLoader(weatherLoader);
            }
            WeatherStateRegistry.getInstance().register(this);
            CallbackRegistry2.getInstance().register(StringDecoder.decode(""), this);
            if (this.looperCallback != null) {
                CustomItemLooper.getInstance().addListener(this.looperCallback);
            }
            ClockWidget2 clockWidget = this.contentObject;
            if (clockWidget != null) {
                clockWidget.register();
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void unregisterListeners() {
        unregister:
        {
            // Three messages are logged first. If building or logging them throws, the break skips
            // every unregistration step below.
            try {
                ArrayList messages = new ArrayList(8);
                messages.add(StringDecoder.decode(""));
                messages.add(StringDecoder.decode(""));
                messages.add(StringDecoder.decode(""));
                int size = messages.size();
                if (size == 0) {
                    break unregister;
                }
                for (int index = 0; index < size; index++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(messages.get(index)).toString());
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                break unregister;
            }
            app.util.WeatherLoader helper = this.dataHelper;
            if (helper != null) {
                helper.cancel();
            }
            // Removes refreshTask from this view's message queue before the listeners are
            // detached.
            removeCallbacks(this.refreshTask);
            CustomItemLooper.getInstance().removeListener(this.looperCallback);
            WeatherStateRegistry.getInstance().unregister(this);
            CallbackRegistry2.getInstance().unregister(StringDecoder.decode(""), this);
            ClockWidget2 clockWidget = this.contentObject;
            if (clockWidget != null) {
                clockWidget.unregister();
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    public void openForecast(boolean pendingRefresh) {
        // Without an application context the detail screen is not opened, and only a warning is
        // logged.
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            Intent intent = new Intent(getContext(), WeatherDetailActivity.class);
            Bundle extras = new Bundle();
            // The city name is always sent. The boolean extra is added only when a refresh is
            // requested, so otherwise the receiver finds it absent rather than false.
            extras.putString(StringDecoder.decode(""), getCityName());
            if (pendingRefresh) {
                extras.putBoolean(StringDecoder.decode(""), true);
            }
            intent.putExtras(extras);
            getContext().startActivity(intent);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public String getCityName() {
        app.util.WeatherLoader helper = this.dataHelper;
        // dataHelper is null before registration and on old devices; an empty name is returned
        // then.
        if (helper == null) {
            return "";
        }
        return helper.getLocationName();
    }

    @Override
    protected boolean isWorkspaceReady() {
        return true;
    }

    /**
     * Connects the weather data source and the clock object: it hands itself to source through
     * setListener and sends built configs back through source.onEvent.
     */
    class WeatherLoader implements MarkerInterface2, LockEventListener {
        final EventHandler source;

        public WeatherLoader(EventHandler source) {
            this.source = source;
            this.source.setListener(this);
        }

        // Maps a weather condition to its icon; the flag picks between the two variants where there are two.
        public int iconResourceFor(RepeatMode condition, boolean isMetric) {
            // TIER_34 to TIER_37 and TIER_54 to TIER_69 are the two-variant groups. For example,
            // TIER_36 gives ic_accuweather_tablet_2 when isMetric is true and
            // ic_accuweather_tablet_34 when it is false. Any tier outside the listed groups falls
            // to R.raw.unknown.
            switch (condition) {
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
                    return R.raw.ic_accuweather_tablet_12;
                case TIER_20:
                case TIER_21:
                case TIER_22:
                case TIER_23:
                case TIER_24:
                case TIER_25:
                    return R.raw.ic_accuweather_tablet_25;
                case TIER_26:
                case TIER_27:
                case TIER_28:
                case TIER_29:
                case TIER_30:
                case TIER_31:
                case TIER_32:
                case TIER_33:
                    return R.raw.ic_accuweather_tablet_15;
                case TIER_34:
                case TIER_35:
                case TIER_36:
                case TIER_37:
                    return isMetric ? R.raw.ic_accuweather_tablet_2 : R.raw.ic_accuweather_tablet_34;
                case TIER_38:
                case TIER_39:
                case TIER_40:
                case TIER_41:
                case TIER_42:
                    return R.raw.ic_accuweather_tablet_7;
                case TIER_43:
                case TIER_44:
                case TIER_45:
                case TIER_46:
                case TIER_47:
                case TIER_48:
                case TIER_49:
                case TIER_50:
                    return R.raw.ic_accuweather_tablet_11;
                case TIER_51:
                case TIER_52:
                case TIER_53:
                    return R.raw.ic_accuweather_tablet_32;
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
                    return isMetric ? R.raw.ic_accuweather_tablet_23 : R.raw.ic_accuweather_tablet_43;
                case TIER_70:
                case TIER_71:
                case TIER_72:
                    return R.raw.ic_accuweather_tablet_29;
                default:
                    return R.raw.unknown;
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinished() {
        }

        public void refresh() {
            // Does nothing without an overlay. Otherwise it shows the overlay and queues a task
            // that turns off the data helper's auto refresh; the task checks for null when it runs
            // because the helper may not exist.
            OverlayHolder overlayHolder = OverlayHolder.getInstance();
            if (overlayHolder != null) {
                overlayHolder.show();
                ActivityHolder.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        if (WeatherWidget2.this.dataHelper != null) {
                            WeatherWidget2.this.dataHelper.setAutoRefresh(false);
                        }
                    }
                });
            }
        }

        @Override
        public void onUpdate(WeatherInfo2 weatherInfo) {
            if (weatherInfo == null) {
                return;
            }
            HashMap records = weatherInfo.recordMap;
            if (records != null) {
                int recordCount = records.size();
                boolean metricByDefault = true;
                // An update with a null record map, no records or no overlay is dropped without
                // touching weatherData.
                if (recordCount >= 1) {
                    OverlayHolder overlayHolder = OverlayHolder.getInstance();
                    if (overlayHolder == null) {
                        return;
                    }
                    WeatherMeta meta = weatherInfo.meta;
                    // Units come from the meta when it is present; otherwise metric is assumed.
                    boolean isMetric = meta != null ? meta.isMetric() : metricByDefault;
                    List sortedKeys = new ArrayList(records.keySet());
                    // Keys are sorted in natural order and only the record under the smallest key
                    // is shown, so all keys must be mutually comparable.
                    Collections.sort(sortedKeys);
                    WeatherData2 data = (WeatherData2) records.get(sortedKeys.get(0));
                    LaunchConfig config = new LaunchConfig();
                    config.title = WeatherWidget2.this.getCityName();
                    // The six string fields carry tempC, tempF, highC, highF, lowC and lowF in
                    // that order, and count carries the icon resource id.
                    config.iconUri = "" + data.tempC();
                    config.packageName = "" + data.tempF();
                    config.className = "" + data.highC();
                    config.intentUri = "" + data.highF();
                    config.label = "" + data.lowC();
                    config.extra = "" + data.lowF();
                    config.count = iconResourceFor(data.getTier(), isMetric);
                    config.flag = AppSettings2.getInstance().isFlagF2();
                    config.enabled = false;
                    // A config is posted only for the first update or when isSameAs reports a
                    // change, so weatherData always holds the last config posted.
                    if (WeatherWidget2.this.weatherData == null || !config.isSameAs(WeatherWidget2.this.weatherData)) {
                        WeatherWidget2.this.weatherData = config;
                        overlayHolder.show();
                        ActivityHolder.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // weatherData is read when the task runs, so if a newer update
                                // replaced it in the meantime, the newer config is the one
                                // delivered. The GL error checks tagged with locationKey come
                                // before and after the hand-off.
                                GlUtils.assertGlError(WeatherWidget2.this.locationKey);
                                WeatherLoader.this.source.onEvent(WeatherWidget2.this.weatherData);
                                GlUtils.assertGlError(WeatherWidget2.this.locationKey);
                            }
                        });
                    }
                }
            }
        }
    }
}
