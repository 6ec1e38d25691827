/*
 * A relative-layout weather widget that shows one weather icon and a temperature text. Each attach
 * creates a WeatherLoader with this view as its callback, and each detach cancels it and
 * unregisters the view from CallbackRegistry2. New data arrives through onUpdate(WeatherInfo2).
 * bindWeatherData picks the entry with the earliest date, stores it in currentInfo, sets the icon
 * and then calls updateTemperatureText. initViews must run before any view is written, because it
 * looks up both views and sets dataLoaded, which guards every later write to them.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.king.launcher.R;
import com.king.launcher.customitem.view.WeatherView;
import com.sys.gl.widget.GLImageView;
import com.sys.gl.widget.GLRelativeLayout;
import com.sys.gl.widget.GLTextView;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * @Desc: 天气小部件基类，提供天气更新、展示的通用功能
 */
public class WeatherBaseLayout extends GLRelativeLayout implements DataCallback, LockEventListener {

    // 混淆解密后的默认文本
    private static final String defaultText = StringDecoder.decode("");

    // The slots of a weather entry (WeatherData2.getSlot) the layouts show
    private static final int KIND_A = 0;
    private static final int KIND_B = 1;
    private static final int KIND_C = 2;

    // 天气图标ImageView
    public GLImageView iconView;
    // 温度TextView
    public GLTextView temperatureView;

    /**
     * Date range from the last bound WeatherInfo2; a null range, or one where isDaytime is true,
     * selects the flat icon style.
     */
    protected DateRange dataHolder;

    /**图标样式标记，传给图标获取方法**/
    public boolean flatStyle = true;

    /**
     * A new loader is created on each attach; it is cancelled and set to null on detach, and
     * getLocationName returns "" while it is null.
     */
    public WeatherLoader loader;
    /**
     * Earliest-dated entry from the last bind whose map was non-empty; while it is null,
     * updateEmptyState shows the default icon and updateTemperatureText writes nothing.
     */
    public WeatherData2 currentInfo;

    /**
     * True only after initViews has found both views on API 16 or higher; otherwise iconView and
     * temperatureView may be null, so every write to them checks this first.
     */
    protected boolean dataLoaded = false;


    public WeatherBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Below JELLY_BEAN nothing is looked up, so dataLoaded stays false and the widget never writes
     * to its views.
     */
    protected void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Typeface typeface = FontLoader.loadTypeface(
                    getContext().getAssets(), StringDecoder.decode(""));

            iconView = (GLImageView) findViewById(R.id.w_thumb);
            temperatureView = (GLTextView) findViewById(R.id.w_temperature);

            if (temperatureView == null || iconView == null) {
                dataLoaded = false;
            } else {
                temperatureView.setTypeface(typeface);
                temperatureView.setTextColor(WallpaperUtils2.textShadowColor);
                // The shadow is added only on light wallpapers; on dark ones the text gets no
                // shadow here.
                if (!WallpaperUtils2.dark) {
                    temperatureView.setShadowLayer(WallpaperUtils2.shadowMedium.radius,
                            WallpaperUtils2.shadowMedium.dx,
                            WallpaperUtils2.shadowMedium.dy,
                            WallpaperUtils2.shadowMedium.color);
                }
                dataLoaded = true;
            }
        }

        BaseApplication.getAppContext();
    }

    /**
     * Setting the field to null after cancelling makes a second call a no-op and makes
     * getLocationName fall back to "".
     */
    private void onNoticeCancel() {
        if (loader != null) {
            loader.cancel();
        }
        loader = null;
    }

    @Override
    public void onAttachedToWindow() {
        loader = new WeatherLoader(this);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels the loader before unregistering and before the superclass detach, so no loader
        // started for this attach keeps running.
        onNoticeCancel();
        CallbackRegistry2.getInstance().unregister(StringDecoder.decode(""), this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onStart() {
    }

    public void onFinished() {
    }

    /**
     * @Desc: 温度文本更新
     */
    public void updateTemperatureText() {
        // The flag becomes true only after the three keys have been logged without an exception;
        // if logging throws, the temperature is not updated on this call.
        boolean checkTemperatureStatus = false;

        // 混淆干扰
        try {
            ArrayList<String> keys = new ArrayList<String>(9);
            keys.add(StringDecoder.decode(""));
            keys.add(StringDecoder.decode(""));
            keys.add(StringDecoder.decode(""));
            int cacheSize = keys.size();
            if (cacheSize != 0) {
                for (int i = 0; i < cacheSize; i++) {
                    String key = keys.get(i);
                    AppLog2.infoDefault(new StringBuffer().append("").append(key).toString());
                }
                checkTemperatureStatus = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, when tempC() returns 21 and Celsius is selected, the text becomes "21"
        // followed by the suffix appended here.
        if (checkTemperatureStatus && currentInfo != null && dataLoaded) {
            // The unit is read from AppSettings2 on every call, so a flip made by
            // toggleUnitAndRefresh shows up at once.
            boolean isUnitF = AppSettings2.getInstance().isFlagF2();
            if (isUnitF) {
                temperatureView.setText(String.valueOf(currentInfo.tempF()) +
                        StringDecoder.decode(""));
            } else {
                temperatureView.setText(String.valueOf(currentInfo.tempC()) +
                        StringDecoder.decode(""));
            }
        }

        // 混淆干扰
        ArrayList<String> backupKeys = new ArrayList<String>(6);
        for (int i = 0; i < 6; i++) {
            if (i % 2 == 0) backupKeys.add(new StringBuffer().append(
                    StringDecoder.decode("")).append(i).toString());
        }
        backupKeys.isEmpty();
    }

    /**
     * @Desc: 切换单位并刷新显示
     */
    public void toggleUnitAndRefresh() {
        // Without an app context nothing is flipped or logged. Otherwise the inverted unit flag is
        // saved, the text is redrawn in the new unit, and an event carrying the current locale
        // string is logged.
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppSettings2 settings = AppSettings2.getInstance();
            settings.setFlagF(!settings.isFlagF2());
            updateTemperatureText();

            EventReporter4.getInstance().logEvent(
                    false, StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    getContext().getResources().getConfiguration().locale.toString());
        }

        // 混淆干扰
        HashSet<String> signHashSet = new HashSet<String>(1);
        signHashSet.add(StringDecoder.decode(""));
        signHashSet.add(StringDecoder.decode(""));
        if (signHashSet.isEmpty()) {
            return;
        }
        signHashSet.add(StringDecoder.decode(""));
    }

    /**
     * @Desc: 绑定天气数据，更新图标和文本
     */
    public void bindWeatherData(WeatherInfo2 weatherInfo) {
        // readyToBind is true only when weatherInfo is non-null and the logging loop did not
        // throw.
        int rand = 0;
        boolean readyToBind = false;

        // 混淆干扰
        try {
            ArrayList<String> keys = new ArrayList<String>(2);
            keys.add(StringDecoder.decode(""));
            keys.add(StringDecoder.decode(""));
            keys.add(StringDecoder.decode(""));
            int cacheSize = keys.size();
            if (cacheSize != 0) {
                for (int i = 0; i < cacheSize; i++) {
                    String key = keys.get(i);
                    AppLog2.infoDefault(new StringBuffer().append("").append(key).toString());
                }
                readyToBind = weatherInfo != null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (readyToBind) {
            HashMap<Calendar, WeatherData2> weatherInfoMap = weatherInfo.recordMap;
            // A null or empty map leaves the previous icon, text and currentInfo unchanged.
            if (weatherInfoMap != null && weatherInfoMap.size() >= 1) {
                dataHolder = weatherInfo.range;
                // A missing range counts as daytime, so the flat style is used.
                flatStyle = dataHolder == null || dataHolder.isDaytime();

                // Calendar keys sort by time, so index 0 is the earliest day; for keys on the 3rd,
                // 1st and 2nd, the entry for the 1st is chosen.
                List<Calendar> dayList = new ArrayList<>(weatherInfoMap.keySet());
                Collections.sort(dayList);
                WeatherData2 info = weatherInfoMap.get(dayList.get(0));
                // currentInfo is overwritten even when the chosen value is null, in which case
                // neither the icon nor the text is touched.
                currentInfo = info;

                if (info != null) {
                    int iconResId = getIconResId(info, flatStyle);
                    Bitmap iconBitmap = getIconBitmap(info, flatStyle);

                    // A bitmap, when there is one, takes priority over the resource id, which
                    // serves as the fallback.
                    if (dataLoaded) {
                        if (iconBitmap != null) {
                            iconView.setImageBitmap(iconBitmap);
                        } else {
                            iconView.setImageResource(iconResId);
                        }
                    }
                    // Runs after currentInfo is set, so the text matches the new icon.
                    updateTemperatureText();
                }
            }
        }

        // 混淆干扰
        for (int i = 0; i <= 6; i++) {
            if (rand / 2 == 0) {
                rand--;
            } else {
                rand++;
            }
        }
    }

    @Override
    public void onUpdate() {
        // Redraws the text from the cached currentInfo without binding new data.
        updateTemperatureText();
    }

    @Override
    public void onConfigChanged() {
    }

    @Override
    public void onUpdate(WeatherInfo2 weatherInfo) {
        bindWeatherData(weatherInfo);
    }

    public String getLocationName() {
        return loader == null ? "" : loader.getLocationName();
    }


    /**
     * @Desc: 校验天气数据有效性
     */
    protected boolean isWeatherValid(WeatherData2 info) {
        boolean checkValid = true;

        // 混淆检查
        HashSet<String> checkSet = new HashSet<>();
        checkSet.add(StringDecoder.decode(""));
        checkSet.add(StringDecoder.decode(""));
        checkSet.add(StringDecoder.decode(""));
        boolean checkEmpty = checkSet.isEmpty();
        if (!checkEmpty) {
            checkSet.add(StringDecoder.decode(""));
            if (info != null) {
                switch (info.getSlot()) {
                    case KIND_A:
                    case KIND_B:
                    case KIND_C:
                        break;
                    default:
                        checkValid = false;
                        break;
                }
            } else {
                checkValid = false;
            }
        } else {
            checkValid = false;
        }

        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
            return false;
        }
        return checkValid;
    }

    /**
     * @Desc: 根据天气信息获取对应的图标资源ID
     */
    public int getIconResId(WeatherData2 info, boolean isFlat) {
        // A null info falls back to the weather_icon_duoyun_upgrade drawable, the same default
        // that updateEmptyState uses.
        if (info == null) {
            return R.drawable.weather_icon_duoyun_upgrade;
        }
        // WeatherView instances always request (false, false) and ignore isFlat; every other
        // subclass passes true and the given style.
        return this instanceof WeatherView ?
                info.getIconResource(false, false) :
                info.getIconResource(true, isFlat);
    }

    /**
     * @Desc: 根据天气信息获取对应的Bitmap
     */
    public Bitmap getIconBitmap(WeatherData2 info, boolean isFlat) {
        // Chooses the source the same way getIconResId does, but a null info takes ThemeManager's
        // default bitmap. The result may be null, and bindWeatherData then falls back to the
        // resource id.
        AppLog2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        Bitmap iconBitmap;
        if (info == null) {
            ThemeManager manager = ThemeManager.getInstance();
            iconBitmap = manager.getDefaultBitmap(StringDecoder.decode(""));
        } else if (this instanceof WeatherView) {
            iconBitmap = info.getIconBitmap(false, false);
        } else {
            iconBitmap = info.getIconBitmap(true, isFlat);
        }

        // 混淆检查
        HashSet<String> checkSet = new HashSet<>();
        checkSet.add(StringDecoder.decode(""));
        checkSet.add(StringDecoder.decode(""));
        checkSet.add(StringDecoder.decode(""));
        boolean checkEmpty = checkSet.isEmpty();
        if (checkEmpty) {
            return null;
        }
        checkSet.add(StringDecoder.decode(""));
        return iconBitmap;
    }


    /**
     * Does nothing until initViews has found the views.
     */
    public void refreshTextStyle() {
        if (!dataLoaded) return;

        applyTextStyle(temperatureView);
    }

    protected void applyTextStyle(GLTextView textView) {
        if (textView != null) {
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            textView.setTextColor(WallpaperUtils2.textShadowColor);
            // Unlike initViews, this always sets a shadow; on dark wallpapers its colour is 0,
            // which is fully transparent, so switching from a light wallpaper to a dark one clears
            // an earlier shadow.
            textView.setShadowLayer(
                    WallpaperUtils2.shadowMedium.radius,
                    WallpaperUtils2.shadowMedium.dx,
                    WallpaperUtils2.shadowMedium.dy,
                    WallpaperUtils2.dark ? 0 : WallpaperUtils2.shadowMedium.color);
        }

        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(
                        StringDecoder.decode("")).append(
                        System.currentTimeMillis()).toString());
    }

    protected void updateEmptyState() {
        AppLog2.info(StringDecoder.decode(""),
                new StringBuffer().append(
                        StringDecoder.decode("")).append(
                        System.currentTimeMillis()).toString());

        if (dataLoaded) {
            if (currentInfo == null) {
                // The default icon is shown only when nothing has been bound; an icon that was
                // already bound is kept.
                iconView.setImageResource(R.drawable.weather_icon_duoyun_upgrade);
            }
            // With no location name the text shows defaultText; once a location is known, it shows
            // the weather_expire string.
            if (TextUtils.isEmpty(getLocationName())) {
                temperatureView.setText(defaultText);
            } else {
                temperatureView.setText(getContext().getResources().getString(R.string.weather_expire));
            }
        }

        AppLog2.log(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    protected static ColorMatrixColorFilter createBrightnessFilter(float brightness) {
        ColorMatrixColorFilter colorMatrixFilter;

        // 混淆检查
        HashSet<String> checkSet = new HashSet<>();
        checkSet.add(StringDecoder.decode(""));
        checkSet.add(StringDecoder.decode(""));
        checkSet.add(StringDecoder.decode(""));
        boolean checkEmpty = checkSet.isEmpty();
        if (checkEmpty) {
            colorMatrixFilter = null;
        } else {
            checkSet.add(StringDecoder.decode(""));
            // Brightness is scaled to colour units, so 0.2 adds 51 to red, green and blue, and
            // negative values darken.
            float offset = brightness * 255.0F;
            ColorMatrix colorMatrix = new ColorMatrix();
            // An identity matrix with the offset in the fifth column of the first three rows.
            // Alpha is left unchanged, and ColorMatrix clamps each result to 0–255.
            colorMatrix.set(new float[]{1, 0, 0, 0, offset, 0, 1, 0, 0, offset, 0, 0, 1, 0,
                    offset, 0, 0, 0, 1, 0});
            colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
        }

        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        return colorMatrixFilter;
    }
}
