/*
 * Drives the left-hand weather detail card. The constructor looks up views, wires click handlers
 * and fills placeholder text. bindWeather later takes a string-keyed map of day records, picks the
 * lowest sorted key as selectedKey, and renders that record's icon, colours, header background,
 * temperatures and weather text. dayWeatherMap and selectedKey are the shared state that onRefresh
 * redraws from and showPlaceholder clears. dayMode selects Fahrenheit values over Celsius. Clicks
 * on the settings button, address, temperature range and left part open other screens or links and
 * log events.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.launcher.R;
import com.king.launcher.weather.WeatherScrollView;
import com.king.launcher.weather.ui.WeatherPromotionBannerView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 主天气卡视图控制类，负责左边详情卡片显示
 */
public class WeatherDetailCard extends WeatherCardBase implements View.OnClickListener {

    private Resources resources;
    private TextView addressText;
    private ImageButton settingsButton;
    private TextView weatherText;
    private TextView temperatureText;
    private View todayWeatherView;
    private ImageView weatherIcon;
    private TextView lowHighTempText;
    /**
     * Key of the record on screen. bindWeather sets it to the first sorted key, or to an empty
     * string when there are no keys, and onRefresh reads it again.
     */
    private String selectedKey;
    /**
     * Null until bindWeather runs, and null again after showPlaceholder clears it in day mode.
     * onRefresh does nothing while it is null.
     */
    private HashMap<String, WeatherData2> dayWeatherMap;
    private WeatherPromotionBannerView bannerView;
    /**
     * Package-visible so that CardDisappearListener can hide this panel and bannerSpace when the
     * promotion banner disappears.
     */
    View pushPanel;
    View bannerSpace;

    private View headerView;
    private View headerBackground;
    private View rootContainer;
    /**
     * Created in the constructor and set to null in onDestroy, after its pending callbacks are
     * removed.
     */
    private Handler handler;

    private boolean hasLoaded = false;

    /**
     * Becomes true on the first left-part click, so the one-time click event is logged at most
     * once per card instance.
     */
    private boolean leftPartClicked = false;
    /**
     * 布局上外面包了一层ScrollView
     */
    private WeatherScrollView scrollView;

    public WeatherDetailCard(Activity activity, WeatherManager3 adPlacement, boolean dayMode) {
        super(activity, adPlacement, dayMode);
        handler = new Handler();
        // Order matters: initViews must run first, because initHeader writes to addressText and to
        // the text views that refreshDisplay fills.
        initViews();
        initHeader();
        // resources is set last and is read only later, by applyTheme during bindWeather.
        initResources();
    }

    private void initResources() {
        resources = activity.getResources();
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * 初始化View
     */
    private void initViews() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Every view lookup and click registration happens only on Jelly Bean or newer; below that
        // level all view fields stay null.
        if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
            rootContainer = findView(R.id.rootview_weather_container);
            scrollView = (WeatherScrollView) findView(R.id.weather_scrollview);
            headerView = findView(R.id.today_weather_header);
            headerBackground = findView(R.id.today_weather_header_bg);
            pushPanel = findView(R.id.lv_wheather_push);
            bannerSpace = findView(R.id.banner_space);
            // The push panel and banner space start hidden; CardDisappearListener hides them again
            // when the banner goes away.
            pushPanel.setVisibility(View.GONE);
            bannerSpace.setVisibility(View.GONE);
            addressText = (TextView) findView(R.id.tv_weather_header_address);
            settingsButton = (ImageButton) findView(R.id.btn_weather_header_setting);
            weatherText = (TextView) findView(R.id.current_weather);
            temperatureText = (TextView) findView(R.id.current_temprature);
            todayWeatherView = findView(R.id.view_today_weather);
            // Starts with the full-brightness day image; updateBackground swaps in a dimmed copy
            // when the bound date range is not daytime.
            todayWeatherView.setBackgroundResource(R.drawable.top_image_day);
            weatherIcon = (ImageView)findView(R.id.weatherIv);
            lowHighTempText = (TextView)findView(R.id.lowAndHighTemperatureTv);
            // This card is the click listener for the range text, the settings button, the address
            // and the left part, and onClick dispatches them by view id.
            lowHighTempText.setOnClickListener(this);
            settingsButton.setOnClickListener(this);
            addressText.setOnClickListener(this);
            // The scroll view receives the header and its background, plus the today view as its
            // top view.
            scrollView.setBackgroundViews(headerView, headerBackground);
            scrollView.setTopView(todayWeatherView);
            View leftPart = findView(R.id.desktop_rt_card_left_part);
            leftPart.setOnClickListener(this);
        }
        List<String> adPlacements = new ArrayList<String>(8);
        for (int i = 0; i < 8; ++i) {
            if (i % 2 == 0) {
                adPlacements.add(StringDecoder.decode("") + i);
            }
        }
        adPlacements.isEmpty();
    }

    /**
     * 初始化天气header
     */
    private void initHeader() {
        Set<String> weatherInfoSet = new HashSet<>(1 << 3);

        weatherInfoSet.add(StringDecoder.decode(""));
        weatherInfoSet.add(StringDecoder.decode(""));

        if (!weatherInfoSet.isEmpty()) {
            weatherInfoSet.add(StringDecoder.decode(""));
            String addr = LocationStore.getInstance().getCachedLocation();
            if (TextUtils.isEmpty(addr)) {
                //获取的为空的话，就使用默认地址
                addr = StringDecoder.decode("");
            }
            // 修改为切割后的地址
            addressText.setText(addr.split(StringDecoder.decode(""))[0]);
            // These placeholder values stay on screen until bindWeather supplies a record.
            refreshDisplay();
        }
        String decoded = StringDecoder.decode("");
        String time = String.valueOf(System.currentTimeMillis());
        if (TextUtils.isEmpty(decoded)) {
            if (TextUtils.isEmpty(time)) {

            }
        }
    }

    /**
     * 刷新显示
     */
    private void refreshDisplay() {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        weatherText.setText("");
        //数据未加载前显示默认温度
        String defaultTem = String.format(StringDecoder.decode(""), StringDecoder.decode(""));
        temperatureText.setText(defaultTem);
        // The same default string is passed for both the low slot and the high slot of the range
        // text.
        lowHighTempText.setText(String.format(StringDecoder.decode(""), defaultTem, defaultTem));
        AppLog2.error(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void setRefreshing(final boolean b) {

    }

    @Override
    public void showPlaceholder(WeatherCallback.LoadStatus loadStatus) {
        // Only in day mode does this drop the bound data and redraw placeholders; otherwise the
        // card keeps its last bound values.
        if (isDayMode()) {
            // With the map cleared, onRefresh returns early until bindWeather runs again.
            dayWeatherMap = null;
            refreshDisplay();
            setRefreshing(false);

        }
    }

    public void onDataReady() {
    }

    @Override
    public void onDataLoaded(final HashMap<String, String> result, final String tag) {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClick(View v) {
        Set<String> sets = new HashSet<>(7);
        sets.add(StringDecoder.decode(""));
        sets.add(StringDecoder.decode(""));
        if (!sets.isEmpty()){
            sets.add(StringDecoder.decode(""));
            // Ids not listed here fall through the switch, but the log call after it still runs on
            // every click.
            switch (v.getId()) {
                case R.id.btn_weather_header_setting:
                    // Opens the settings screen, passing 3 as its argument.
                    WeatherSettingActivity.start(activity, 3);
                    break;

                case R.id.tv_weather_header_address:
                    // The address opens the search screen for a result instead of being edited in
                    // place.
                    openSettings();
                    break;

                case R.id.lowAndHighTemperatureTv:
                    // The temperature range calls launchLinkIntent with 2 and logs an event whose
                    // value is "2".
                    LauncherUtils.launchLinkIntent(2);
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            String.valueOf(2));
                    break;
                case R.id.desktop_rt_card_left_part:
                    // 只采集第一次的点击
                    if (!leftPartClicked) {
                        EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                String.valueOf(1));
                        leftPartClicked = true;
                    }
                    LauncherUtils.launchLinkIntent(2);
                    EventReporter4.getInstance().logEvent(false, StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            String.valueOf(2));
                    break;
            }
        }

        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void openSettings() {
        Intent intent = new Intent(activity, WeatherSearchActivity.class);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // The result returns to the activity's onActivityResult under request code 15803205, so
        // the activity must match that code.
        activity.startActivityForResult(intent, 15803205);
    }

    @Override
    public void bindWeather(WeatherInfo2 weatherInfo2, WeatherCallback.LoadStatus loadStatus) {
        // The map is stored even when it is null, so onRefresh and a later showPlaceholder see the
        // latest binding.
        this.dayWeatherMap = weatherInfo2.recordMap;
        DateRange dateRange = weatherInfo2.range;
        Object[] days = dayWeatherMap == null ? null : dayWeatherMap.keySet().toArray();
        if (days != null) {
            // Keys sort in natural String order, character by character: with keys "3" and "20",
            // "20" comes first and becomes selectedKey.
            Arrays.sort(days);
        }
        String addr = LocationStore.getInstance().getCachedLocation();
        // Only the first segment of the cached location, split by the separator pattern, is shown.
        addressText.setText(addr.split(StringDecoder.decode(""))[0]);
        // With no keys, whether the map is null or empty, the key is empty and nothing below is
        // redrawn.
        selectedKey = days == null || days.length == 0 ? "" : (String) days[0];
        if (dayWeatherMap != null) {
            WeatherData2 today = dayWeatherMap.get(selectedKey);
            // Everything below is skipped when the selected key has no record.
            if (today != null) {
                // A null date range picks the night icon here and the night colours in applyTheme,
                // while updateBackground leaves the current background in place.
                weatherIcon.setImageResource(today.getIconResource(true, dateRange != null && dateRange.isDaytime()));
                applyTheme(today, dateRange);
                updateBackground(dateRange);
                showWeatherDetail(today);
                weatherText.setText(today.getWeatherText());
                if (weatherInfo2.cacheState != null) {
                    refreshCacheState(weatherInfo2.cacheState);
                }
                scrollView.scrollToTop();
            }
        }
        int sdk = Build.VERSION.SDK_INT;
    }

    /**
     * 更新背景
     * @param dateRange
     */
    private void updateBackground(DateRange dateRange) {
        Set<String> weatherInfoSet = new HashSet<>();

        weatherInfoSet.add(StringDecoder.decode(""));
        weatherInfoSet.add(StringDecoder.decode(""));
        weatherInfoSet.add(StringDecoder.decode(""));

        if (!weatherInfoSet.isEmpty()) {
            weatherInfoSet.add(StringDecoder.decode(""));
            // A null range leaves whatever background was set last.
            if (dateRange != null) {
                if (dateRange.isDaytime()) {
                    //在时间范围内使用原图背景，否则使用调暗后的背景
                    todayWeatherView.setBackgroundResource(R.drawable.top_image_day);
                } else {
                    // Decodes the day image again on every non-daytime call and halves its
                    // brightness; for example, a channel value of 200 becomes 100.
                    Drawable bitmapDrawable = dimBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.top_image_day), 0.5f);
                    // setBackground needs API 16, so older levels use setBackgroundDrawable; a
                    // null drawable from dimBitmap clears the background.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        todayWeatherView.setBackground(bitmapDrawable);
                    } else {
                        todayWeatherView.setBackgroundDrawable(bitmapDrawable);
                    }
                }
            }
        }
        Set<String> commonWeatherInfos = new HashSet<>(5);
        commonWeatherInfos.add(StringDecoder.decode(""));
        commonWeatherInfos.add(StringDecoder.decode(""));

        if (!commonWeatherInfos.isEmpty()){

            commonWeatherInfos.add(StringDecoder.decode(""));
        }
    }
    /**
     * 设置透明背景后的白天黑夜背景切换
     * @param bitmap 原图片
     * @param rate 亮度调制
     * @return
     */
    public  Drawable dimBitmap(Bitmap bitmap, float rate) {
        Bitmap sourcClone = bitmap;
        // The result is a new ARGB_8888 bitmap the size of the source. The source is drawn onto it
        // through the colour filter and is left unmodified.
        Bitmap resultBitmap = Bitmap.createBitmap(sourcClone.getWidth(),
                sourcClone.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ColorMatrix brightness = new ColorMatrix();
        // Scales red, green and blue by rate and keeps alpha: with rate 0.5, the pixel (200, 120,
        // 40, 255) becomes (100, 60, 20, 255).
        brightness.setScale(rate, rate, rate, 1);

        ColorMatrix innerMatrix = new ColorMatrix();
        // Concatenating onto a fresh identity matrix leaves innerMatrix equal to brightness.
        innerMatrix.postConcat(brightness);

        ColorMatrixColorFilter brightnesFilter = new ColorMatrixColorFilter(
                innerMatrix);
        paint.setColorFilter(brightnesFilter);
        canvas.drawBitmap(sourcClone, 0, 0, paint);

        BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), resultBitmap);

        Context mContext = BaseApplication.getAppContext();
        // When the application context is unavailable, null is returned instead of the drawable.
        if (mContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return null;
        }
        return bitmapDrawable;
    }

    /**
     * 处理天气背景
     * @param usageRecord
     * @param dateRange
     */
    private void applyTheme(WeatherData2 usageRecord, DateRange dateRange) {
        // A null range does not count as daytime, so it gets the night colour.
        boolean inDate = dateRange != null && dateRange.isDaytime();
        //在时间范围内展示浅色，否则展示深色
        if (inDate) {
            // In both branches the root container and the scroll view receive the same colour.
            rootContainer.setBackgroundColor(resources.getColor(R.color.bg_weather_detail_rootview_day_new));
            scrollView.setColor(resources.getColor(R.color.bg_weather_detail_rootview_day_new));
        } else {
            rootContainer.setBackgroundColor(resources.getColor(R.color.bg_weather_detail_rootview_night_new));
            scrollView.setColor(resources.getColor(R.color.bg_weather_detail_rootview_night_new));
        }

        try {
            List<String> strings = new ArrayList<>(1 << 2);
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            strings.add(StringDecoder.decode(""));
            int size = strings.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + strings.get(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshCacheState(CacheState cacheState) {
        Context mContext = BaseApplication.getAppContext();
        // Without an application context, only a warning is logged; otherwise the refreshing state
        // is set to false.
        if (mContext == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            setRefreshing(false);
        }
        mContext = BaseApplication.getAppContext();
    }

    /**
     * 展示左边详情卡的天气数据
     * @param usageRecord
     */
    private void showWeatherDetail(WeatherData2 usageRecord) {
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // A null record, which onRefresh passes when selectedKey has no entry, leaves the
        // temperature texts unchanged.
        if (usageRecord != null) {
            // dayMode selects Fahrenheit values; otherwise Celsius values are shown.
            String temp = Integer.toString(dayMode ? usageRecord.tempF() : usageRecord.tempC());
            //当前温度
            temperatureText.setText(temp + StringDecoder.decode(""));
            //最高温度和最低温度
            int highTemp = dayMode ? usageRecord.highF() : usageRecord.highC();
            int lowTemp = dayMode ? usageRecord.lowF() : usageRecord.lowC();
            String highTempText = String.format(StringDecoder.decode(""), highTemp);
            String lowTempText = String.format(StringDecoder.decode(""), lowTemp);
            // The low text is the first format argument and the high text the second: with lowC 12
            // and highC 20, the 12 text comes before the 20 text.
            lowHighTempText.setText(String.format(StringDecoder.decode(""), lowTempText, highTempText));
        }

        Context mContext = BaseApplication.getAppContext();
        if (mContext != null) {
            AppLog2.infoDefault(mContext.getPackageName());
        }
    }


    @Override
    public void onRefresh() {
        // Nothing is redrawn before the first bindWeather, or after showPlaceholder has cleared
        // the map.
        if (dayWeatherMap == null) {
            return;
        }
        WeatherData2 usageRecord = dayWeatherMap.get(selectedKey);
        // Only the temperature texts are redrawn; the icon, colours and background keep their last
        // values.
        showWeatherDetail(usageRecord);
    }

    /**
     * 切换天气搜索后
     *
     * @param address
     */
    public void setAddress(String address) {
        // A null view or an empty address is ignored; otherwise only the first segment is shown,
        // as in bindWeather.
        if (addressText != null && !TextUtils.isEmpty(address)) {
            addressText.setText(address.split(StringDecoder.decode(""))[0]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so none of them runs after
        // destruction, and the handler cannot be used afterwards.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public void showBanner() {
        // Does nothing while bannerView is null, and the same holds for hideBanner.
        if (bannerView != null) {
            bannerView.runPendingAction();
        }
    }

    public void hideBanner() {
        if (bannerView != null) {
            bannerView.reset();
        }
    }
}
