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

public class WeatherWidget2 extends BaseWidgetView implements LockEventListener, WidgetContract {

    private ClockWidget2 contentObject;
    private WeatherLoader  loader;

    private WeatherDataHelper dataHelper;

    private LaunchConfig weatherData;

    private String locationKey = StringDecoder.decode("");

    private boolean detached = false;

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

    public WeatherWidget2(Context paramContext) {
        super(paramContext);
        GLObject3dView localGLObject3dView = new GLObject3dView(paramContext);
        this.contentObject = new ClockWidget2();
        this.contentObject.setPendingAction(new Runnable() {
            @Override
            public void run() {
                EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                Intent localIntent = new Intent(paramContext, WeatherDetailActivity.class);
                paramContext.startActivity(localIntent);
            }
        });
        localGLObject3dView.setContentObject3d(this.contentObject);
        attachView(localGLObject3dView);
        this.loader = new WeatherLoader(this.contentObject);
        registerListeners();
        this.loader.refresh();
    }

    @Override
    public void canShowReminder() {
        this.loader.refresh();
    }

    private void updateView() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        ClockWidget2 localClockWidget2 = this.contentObject;
        if (localClockWidget2 != null) {
            this.contentObject.refreshTime();
            this.contentObject.invalidate();
        }
    }

    @Override
    public void onRemoveView() {
        super.onRemoveView();
        onDestroyView();
    }

    @Override
    public void onDestroyView() {
        if (!TextUtils.isEmpty(StringDecoder.decode(""))
                || !TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
            super.onDestroyView();
            unregisterListeners();
            this.contentObject = null;
            this.loader = null;
            this.context = null;
            this.refreshTask = null;
        }
        ArrayList localArrayList = new ArrayList(5);
        for (int m = 0; m < 5; m++) {
            int n = m % 2;
            if (n == 0) {
                StringBuffer localStringBuffer = new StringBuffer();
                String str3 = StringDecoder.decode("");
                localArrayList.add(localStringBuffer.append(str3).append(m).toString());
            }
        }
        localArrayList.isEmpty();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.detached) {
            registerListeners();
            this.detached = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!this.detached) {
            unregisterListeners();
            this.detached = true;
        }
    }

    private void registerListeners() {
        int i = Build.VERSION.SDK_INT;
        if (i >= 16) {
            WeatherLoader localWeatherLoader = this.loader;
            if (localWeatherLoader != null) {
                this.dataHelper = new WeatherDataHelper(localWeatherLoader);
            }
            WeatherNotifier.getInstance().register(this);
            CallbackRegistry2.getInstance().register(StringDecoder.decode(""), this);
            if (this.looperCallback != null) {
                CustomItemLooper.getInstance().addListener(this.looperCallback);
            }
            ClockWidget2 localClockWidget2 = this.contentObject;
            if (localClockWidget2 != null) {
                localClockWidget2.register();
            }
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void unregisterListeners() {
        unregister:
        {
            try {
                ArrayList localArrayList = new ArrayList(8);
                localArrayList.add(StringDecoder.decode(""));
                localArrayList.add(StringDecoder.decode(""));
                localArrayList.add(StringDecoder.decode(""));
                int i1 = localArrayList.size();
                if (i1 == 0) {
                    break unregister;
                }
                for (int i3 = 0; i3 < i1; i3++) {
                    AppLog2.infoDefault(new StringBuffer().append("").append(localArrayList.get(i3)).toString());
                }
            } catch (Exception localException) {
                localException.printStackTrace();
                break unregister;
            }
            WeatherDataHelper localDataHelper = this.dataHelper;
            if (localDataHelper != null) {
                localDataHelper.stop();
            }
            Runnable localRunnable = this.refreshTask;
            removeCallbacks(localRunnable);
            CustomItemLooper.getInstance().removeListener(this.looperCallback);
            WeatherNotifier.getInstance().unregister(this);
            CallbackRegistry2.getInstance().unregister(StringDecoder.decode(""), this);
            ClockWidget2 localClockWidget2 = this.contentObject;
            if (localClockWidget2 != null) {
                localClockWidget2.unregister();
            }
        }
        int i2 = Build.VERSION.SDK_INT;
    }

    @Override
    public void openDetail(boolean paramBoolean) {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            Intent localIntent = new Intent(getContext(), WeatherDetailActivity.class);
            Bundle localBundle = new Bundle();
            localBundle.putString(StringDecoder.decode(""), isReminderShowing());
            if (paramBoolean) {
                localBundle.putBoolean(StringDecoder.decode(""), true);
            }
            localIntent.putExtras(localBundle);
            getContext().startActivity(localIntent);
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public String isReminderShowing() {
        WeatherDataHelper localDataHelper = this.dataHelper;
        if (localDataHelper == null) {
            return "";
        }
        return localDataHelper.getLocationKey();
    }

    @Override
    protected boolean isWorkspaceReady() {
        return true;
    }

    class WeatherLoader implements MarkerInterface2, WeatherRefreshable {
        final DataSource source;

        public WeatherLoader(DataSource paramDataSource) {
            this.source = paramDataSource;
            this.source.addListener(this);
        }

        // Maps a weather condition to its icon; the flag picks between the two variants where there are two.
        public int iconResourceFor(RepeatMode paramRepeatMode, boolean paramBoolean) {
            switch (paramRepeatMode) {
                case SHOWERS_1:
                case SHOWERS_2:
                case SHOWERS_3:
                case SHOWERS_4:
                case SHOWERS_5:
                case SHOWERS_6:
                case SHOWERS_7:
                case SHOWERS_8:
                case SHOWERS_9:
                case SHOWERS_10:
                case SHOWERS_11:
                case SHOWERS_12:
                case SHOWERS_13:
                case SHOWERS_14:
                case SHOWERS_15:
                case SHOWERS_16:
                case SHOWERS_17:
                case SHOWERS_18:
                case SHOWERS_19:
                    return R.raw.ic_accuweather_tablet_12;
                case SLEET_1:
                case SLEET_2:
                case SLEET_3:
                case SLEET_4:
                case SLEET_5:
                case SLEET_6:
                    return R.raw.ic_accuweather_tablet_25;
                case THUNDERSTORM_1:
                case THUNDERSTORM_2:
                case THUNDERSTORM_3:
                case THUNDERSTORM_4:
                case THUNDERSTORM_5:
                case THUNDERSTORM_6:
                case THUNDERSTORM_7:
                case THUNDERSTORM_8:
                    return R.raw.ic_accuweather_tablet_15;
                case MOSTLY_CLEAR_1:
                case MOSTLY_CLEAR_2:
                case MOSTLY_CLEAR_3:
                case MOSTLY_CLEAR_4:
                    return paramBoolean ? R.raw.ic_accuweather_tablet_2 : R.raw.ic_accuweather_tablet_34;
                case CLOUDY_1:
                case CLOUDY_2:
                case CLOUDY_3:
                case CLOUDY_4:
                case CLOUDY_5:
                    return R.raw.ic_accuweather_tablet_7;
                case FOG_1:
                case FOG_2:
                case FOG_3:
                case FOG_4:
                case FOG_5:
                case FOG_6:
                case FOG_7:
                case FOG_8:
                    return R.raw.ic_accuweather_tablet_11;
                case WINDY_1:
                case WINDY_2:
                case WINDY_3:
                    return R.raw.ic_accuweather_tablet_32;
                case FLURRIES_1:
                case FLURRIES_2:
                case FLURRIES_3:
                case FLURRIES_4:
                case FLURRIES_5:
                case FLURRIES_6:
                case FLURRIES_7:
                case FLURRIES_8:
                case FLURRIES_9:
                case FLURRIES_10:
                case FLURRIES_11:
                case FLURRIES_12:
                case FLURRIES_13:
                case FLURRIES_14:
                case FLURRIES_15:
                case FLURRIES_16:
                    return paramBoolean ? R.raw.ic_accuweather_tablet_23 : R.raw.ic_accuweather_tablet_43;
                case RAIN_AND_SNOW_1:
                case RAIN_AND_SNOW_2:
                case RAIN_AND_SNOW_3:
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
            OverlayHolder localOverlayHolder = OverlayHolder.getInstance();
            if (localOverlayHolder != null) {
                localOverlayHolder.show();
                ActivityHolder.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        if (WeatherWidget2.this.dataHelper != null) {
                            WeatherWidget2.this.dataHelper.setActive(false);
                        }
                    }
                });
            }
        }

        @Override
        public void onUpdate(WeatherInfo2 paramWeatherInfo2) {
            if (paramWeatherInfo2 == null) {
                return;
            }
            HashMap localMap = paramWeatherInfo2.recordMap;
            if (localMap != null) {
                int i = localMap.size();
                boolean bool = true;
                if (i >= 1) {
                    OverlayHolder localOverlayHolder = OverlayHolder.getInstance();
                    if (localOverlayHolder == null) {
                        return;
                    }
                    WeatherMeta localWeatherMeta = paramWeatherInfo2.meta;
                    boolean isMetric = localWeatherMeta != null ? localWeatherMeta.isMetric() : bool;
                    List localList = new ArrayList(localMap.keySet());
                    Collections.sort(localList);
                    WeatherData2 localData = (WeatherData2) localMap.get(localList.get(0));
                    LaunchConfig localLaunchConfig = new LaunchConfig();
                    localLaunchConfig.title = WeatherWidget2.this.isReminderShowing();
                    localLaunchConfig.iconUri = "" + localData.getIconUri();
                    localLaunchConfig.packageName = "" + localData.getPackageName();
                    localLaunchConfig.className = "" + localData.getClassName();
                    localLaunchConfig.intentUri = "" + localData.getIntentUri();
                    localLaunchConfig.label = "" + localData.getLabel();
                    localLaunchConfig.extra = "" + localData.getExtra();
                    localLaunchConfig.count = iconResourceFor(localData.getTier(), isMetric);
                    localLaunchConfig.flag = PreferenceStore.getInstance().isFlagF2();
                    localLaunchConfig.enabled = false;
                    if (WeatherWidget2.this.weatherData == null || !localLaunchConfig.isSameAs(WeatherWidget2.this.weatherData)) {
                        WeatherWidget2.this.weatherData = localLaunchConfig;
                        localOverlayHolder.show();
                        ActivityHolder.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                GlUtils.assertGlError(WeatherWidget2.this.locationKey);
                                WeatherLoader.this.source.publish(WeatherWidget2.this.weatherData);
                                GlUtils.assertGlError(WeatherWidget2.this.locationKey);
                            }
                        });
                    }
                }
            }
        }
    }
}
