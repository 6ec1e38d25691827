/*
 * Runs the today-weather card: a header refresh icon with a status line, a full-card retry overlay
 * with its own spinning icon, and a logo that opens a link. Taps start a spinner and either call
 * WeatherManager.refresh or, offline, fall back to the retry state or a forced request.
 * showPlaceholder and bindWeather later stop the spinners and show either the retry prompt or the
 * last update time. isRefreshing keeps header taps from stacking requests while one is running.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 今日天气控件
 */
public class WeatherCardView extends WeatherCardBase implements View.OnClickListener {
    private ImageView weatherRefreshIcon; // 刷新按钮
    private TextView weatherStatusText; // 刷新状态
    private View todayHeaderView; // 头部布局
    // 重试布局
    private View retryView; // 重试布局
    private TextView retryText; // 重试文本
    private ImageView refreshIcon; // 重试按钮图片
    /**
     * Set just before WeatherManager.refresh is called and cleared in showPlaceholder and
     * resetRefreshState; while true, header refresh taps are ignored.
     */
    private boolean isRefreshing; // 刷新状态（重试&&刷新）
    /**
     * Overwritten in the constructor with the localized update prefix, which updateWeatherText
     * puts before the formatted time.
     */
    private String updateLabel = StringDecoder.decode(""); // 更新时间提示字符

    //天气详情布局
    // Logo布局
    private View logoLayout;

    public WeatherCardView(Activity activity, WeatherManager3 item, boolean attachedToWindow) {
        super(activity, item, attachedToWindow);

        // initViews runs first because it finds the retry views that startRefreshingAnimation and
        // showRetryState use.
        initViews();
        weatherRefreshIcon = (ImageView) findView(R.id.weather_refresh_icon);
        weatherStatusText = (TextView) findView(R.id.weather_refresh_text);
        weatherRefreshIcon.setOnClickListener(this);
        updateLabel = activity.getString(R.string.weather_detailed_update);

        //天气详情布局
        logoLayout = findView(R.id.logo_layout);
        logoLayout.setOnClickListener(this);
    }

    private void initViews() {
        // Any exception in the logging prelude breaks out of body, so the view lookups below are
        // skipped and those fields stay null.
        body:
        {
            try {
                ArrayList<String> strings = new ArrayList<String>(7);
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                int size = strings.size();
                if (size == 0) {
                    break body;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + strings.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break body;
            }
            // Found through the whole activity rather than through findView like the other views.
            todayHeaderView = activity.findViewById(R.id.today_weather_header);
            retryView = findView(R.id.weather_retry);
            retryText = (TextView) findView(R.id.retry_text);
            refreshIcon = (ImageView) findView(R.id.refresh_icon);
            refreshIcon.setOnClickListener(this);
            retryView.setBackgroundColor(activity.getResources().getColor(R.color.bg_weather_detail_rootview_lovelyday));
            // 点击穿透处理
            retryView.setVisibility(View.VISIBLE);
            // Returning true consumes every touch on the overlay, so taps do not pass through to
            // the weather views beneath it.
            retryView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // The card opens in the loading state: overlay shown, retry icon spinning and disabled
            // until a result arrives.
            startRefreshingAnimation();
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    // 创建刷新按钮动画
    private RotateAnimation createRotateAnimation() {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }

        // Pivots at half the icon's own width and height so it spins about its center; a repeat
        // count of -1 is Animation.INFINITE, so at 500 ms per linear turn it spins until
        // clearAnimation is called.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setRepeatCount(-1);
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(500);
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return rotate;
    }

    @Override
    public void notifyRefreshStarted() {
        // Shows the locating text while a location fix is in progress and the loading text
        // otherwise, and spins the header icon until showPlaceholder or resetRefreshState clears
        // it.
        weatherStatusText.setText(getLoadingTextRes());
        weatherRefreshIcon.startAnimation(createRotateAnimation());
    }

    private int getLoadingTextRes() {
        int textRes;
        if (WeatherManager.isLocating()) {
            textRes = R.string.location_ing;
        } else {
            textRes = R.string.weather_loading_weather;
        }
        return textRes;
    }

    @Override
    public void showPlaceholder(WeatherCallback.LoadStatus status) {
        body:
        {
            try {
                ArrayList<String> strings = new ArrayList<String>(8);
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                int size = strings.size();
                if (size == 0) {
                    break body;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + strings.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break body;
            }
            // Clearing the flag and the header spinner first leaves the icon idle on both the
            // error and the update paths.
            isRefreshing = false;
            weatherRefreshIcon.clearAnimation();
            // On error the status line is blanked; the toast and the retry overlay appear only
            // when status is not SUCCESS.
            if (hasError()) { // 异常
                weatherStatusText.setText("");
                if(status != WeatherCallback.LoadStatus.SUCCESS) {
                    Toast.makeText(activity, activity.getString(R.string.get_weather_fail), Toast.LENGTH_SHORT).show();
                    showRetryState();
                }
            } else { // 更新
                // Without an error the update time is shown; updateWeatherText also turns a
                // still-visible overlay into the retry prompt.
                updateWeatherText();
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.debugDefault(StringDecoder.decode(""));
        }
    }

    @Override
    public void onDataLoaded(HashMap<String, String> stringStringHashMap, String requestType) {
        // Incoming data means a request is still being processed, so the header line and, when the
        // overlay is up, the retry text both read as loading; the map and request type are not
        // used here.
        weatherStatusText.setText(R.string.weather_loading_weather);
        if (retryView.getVisibility() == View.VISIBLE) {
            retryText.setText(R.string.weather_loading_weather);
        }
    }

    // 重置刷新标志
    private void resetRefreshState() {
        Context context = BaseApplication.getAppContext();
        if (context == null || null != context.getPackageName()) {
            // Hides the overlay, re-enables its icon, stops both spinners and clears the flag,
            // then shows the update time; bindWeather calls this whenever weather is bound.
            refreshIcon.clearAnimation();
            retryView.setVisibility(View.GONE);
            refreshIcon.clearAnimation();
            refreshIcon.setEnabled(true);
            isRefreshing = false;
            weatherRefreshIcon.clearAnimation();
            updateWeatherText();
        }
        int counter = 0;
        for (int i = 0; i <= 8; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
    }

    // 更新天气状态文本 例如 更新时间 xxx
    private void updateWeatherText() {
        int counter = 0;
        for (int i = 0; i <= 2; i++) {
            if (counter / 2 == 0) {
                counter--;
            } else {
                counter++;
            }
        }
        // Called from showPlaceholder with the initial loading overlay still up, this switches the
        // overlay to the retry prompt; from resetRefreshState the overlay is already hidden, so
        // this step is skipped.
        if (retryView.getVisibility() == View.VISIBLE) {
            showRetryState();
        }
        long lastUpdate = WeatherManager.getLastUpdate();
        // getLastUpdate is in seconds, as onClick compares it with currentTimeMillis divided by
        // 1000, so it is scaled to milliseconds for formatting; for example 90 s becomes 90000 ms.
        String timeStr = WeatherManager3.formatTime(activity, lastUpdate * 1000);
        // An empty formatted time blanks the line instead of showing the prefix alone.
        if (!TextUtils.isEmpty(timeStr)) {
            weatherStatusText.setText(updateLabel + " " + timeStr);
        } else {
            weatherStatusText.setText("");
        }
        HashSet<String> strings = new HashSet<String>(9);
        strings.add(StringDecoder.decode(""));
        strings.add(StringDecoder.decode(""));
        if (strings.isEmpty()) {
            return;
        }
        strings.add(StringDecoder.decode(""));
    }

    @Override
    public void bindWeather(WeatherInfo2 weather, WeatherCallback.LoadStatus nStatus) {
        // The weather and status are not read; binding only resets the refresh and retry state.
        resetRefreshState();
    }

    @Override
    public void onClick(View v) {
        body:
        {
            try {
                ArrayList<String> strings = new ArrayList<String>(10);
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                strings.add(StringDecoder.decode(""));
                int size = strings.size();
                if (size == 0) {
                    break body;
                }
                for (int i = 0; i < size; i++) {
                    AppLog2.infoDefault("" + strings.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                break body;
            }
            int id = v.getId();
            if (id == R.id.refresh_icon) { // 重试刷新
                // The spinner starts before the connectivity check; when offline, showRetryState
                // stops it at once, restores the retry prompt and re-enables the icon.
                startRefreshingAnimation();
                if (!NetworkUtils4.isConnected(activity)) {
                    showRetryState();
                    Toast.makeText(activity, activity.getString(R.string.get_weather_fail), Toast.LENGTH_SHORT).show();
                } else {
                    // 刷新
                    isRefreshing = true;
                    // The flag is set before the request, so header taps are ignored until a
                    // result clears it.
                    WeatherManager.refresh(false);
                }
            } else if (id == R.id.weather_refresh_icon) { // 标准模式刷新
                // 刷新过程中点击无效
                if (!isRefreshing) {
                    // Both times are in seconds; the logged value is the elapsed seconds, or a
                    // separate value when no update has happened yet (lastUploadTime 0).
                    long lastUploadTime = WeatherManager.getLastUpdate();
                    long currTime = System.currentTimeMillis() / 1000;
                    EventReporter4.getInstance().logEvent(false,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            (lastUploadTime == 0) ? StringDecoder.decode("") : String.valueOf((int) currTime - lastUploadTime));
                    // Taps within 60 s of the last update only show the latest-data toast: an
                    // update 30 s ago gives the toast, and one 90 s ago goes on to refresh.
                    if (currTime - lastUploadTime < 60) {
                        Toast.makeText(activity, activity.getString(R.string.weather_data_is_latest), Toast.LENGTH_SHORT).show();
                    } else {
                        // When offline, a FORCE request is queued instead of calling refresh and
                        // isRefreshing stays false; the failure toast shows only when the card is
                        // not already in error.
                        if (!NetworkUtils4.isConnected(activity)) {
                            WeatherManager.requestRefresh(WeatherCallback.LoadStatus.FORCE);
                            if (!hasError()) {
                                Toast.makeText(activity, activity.getString(R.string.get_weather_fail), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            isRefreshing = true;
                            WeatherManager.refresh(false); // 刷新
                        }
                    }
                }
            } else if (id == R.id.logo_layout) {
                // Logo taps open a link and log the event without touching the refresh state.
                LauncherUtils.launchLinkIntent(1);
                EventReporter4.getInstance().logEvent(false,
                        StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    // 开始动画 并且设置状态
    private void startRefreshingAnimation() {
        // Disabling refreshIcon blocks repeat retry taps until showRetryState or resetRefreshState
        // enables it again.
        refreshIcon.startAnimation(createRotateAnimation());
        retryText.setText(getLoadingTextRes());
        refreshIcon.setEnabled(false);
    }

    // 显示重试页面; 恢复刷新按钮
    private void showRetryState() {
        HashSet<String> strings = new HashSet<String>();
        strings.add(StringDecoder.decode(""));
        strings.add(StringDecoder.decode(""));
        strings.add(StringDecoder.decode(""));
        // The set holds at least one element after the adds, so the overlay reset below runs on
        // every call.
        if (!strings.isEmpty()) {
            strings.add(StringDecoder.decode(""));
            // Shows the overlay if it is hidden, stops its spinner, shows the retry text and
            // re-enables the icon so the user can try again.
            if (retryView.getVisibility() != View.VISIBLE) {
                retryView.setVisibility(View.VISIBLE);
            }
            refreshIcon.clearAnimation();
            retryText.setText(com.king.theme.R.string.launcher_load_fail_retry);
            refreshIcon.setEnabled(true);
        }
        try {
            ArrayList<String> strings1 = new ArrayList<String>(8);
            strings1.add(StringDecoder.decode(""));
            strings1.add(StringDecoder.decode(""));
            strings1.add(StringDecoder.decode(""));
            int size = strings1.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + strings1.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        super.onDestroy();
        // The null checks cover views that were never found, such as the retry views when
        // initViews broke out early.
        if (refreshIcon != null) {
            refreshIcon.clearAnimation();
        }
        if (weatherRefreshIcon != null) {
            weatherRefreshIcon.clearAnimation();
        }
        AppLog2.info(StringDecoder.decode(""), new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString());
    }
}
