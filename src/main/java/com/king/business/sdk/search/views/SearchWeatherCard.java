/*
 * A weather card view that styles itself once it is inflated and reports when it is hidden. It
 * first sets a font loaded from the app's assets on the temperature and description text views. It
 * then applies theme backgrounds, an image filter and a text colour to its children, and gives the
 * same colour to the stroke of three circle views. hide() collapses the card and, when search is
 * enabled, hands the configured Filter a RefreshCallback numbered from the shared requestCount.
 * refresh() either collapses the card when search is off or calls hide() when the card is not
 * visible.
 */
package com.king.business.sdk.search.views;

import app.util.AppLog2;
import app.util.ConfigHolder;
import app.util.ConfigHolder3;
import app.util.Filter;
import app.util.StringLookup;
import app.util.ThemeManager;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.king.business.sdk.R;
import com.sys.launcher.app.BaseApplication;

public class SearchWeatherCard extends LinearLayout {
    /**
     * Counter shared by bumpRequestCount and hide; hide increments before use, so from a fresh
     * card the first callback carries id 1.
     */
    private int requestCount = 0;

    /**
     * Object handed to the Filter in hide; it only keeps the request number it was built with.
     */
    class RefreshCallback implements Filter.Candidate {
        private int requestId = 0;

        public RefreshCallback(int requestId) {
            this.requestId = requestId;
        }
    }

    public SearchWeatherCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void applyTextTheme(TextView textView) {
        ThemeManager.getInstance().applyTextColorDefault(textView, R.styleable.SearchThemeAttr_search_text_color_weather);
    }

    private void applyTheme() {
        // Theme work runs only on API level 16 and above; on older devices the children keep the
        // look from the layout.
        if (Build.VERSION.SDK_INT >= 16) {
            ThemeManager themeManager3 = ThemeManager.getInstance();
            themeManager3.applyBackgroundById(this, R.styleable.SearchThemeAttr_search_card_bg);
            themeManager3.applyBackgroundById(findViewById(R.id.search_weather_center_divder), R.styleable.SearchThemeAttr_search_weather_divider);
            themeManager3.applyImageDefault((ImageView) findViewById(R.id.search_weather_location_icon), null, R.styleable.SearchThemeAttr_search_weather_img_filter_color);
            applyTextTheme((TextView) findViewById(R.id.weather_location));
            applyTextTheme((TextView) findViewById(R.id.weather_temp_txt));
            applyTextTheme((TextView) findViewById(R.id.weather_desc));
            applyTextTheme((TextView) findViewById(R.id.weather_txt_today));
            applyTextTheme((TextView) findViewById(R.id.weather_temp_tommorrow_low));
            applyTextTheme((TextView) findViewById(R.id.weather_temp_tommorrow_high));
            applyTextTheme((TextView) findViewById(R.id.weather_temp_tommorrow_split));
            applyTextTheme((TextView) findViewById(R.id.weather_desc_tommorrow));
            applyTextTheme((TextView) findViewById(R.id.weather_txt_tommorrow));
            // A colour of 0 skips the circle update, so the circles keep their default stroke when
            // the theme gives no colour.
            int color = themeManager3.getColor(getResources(), R.styleable.SearchThemeAttr_search_text_color_weather);
            if (color != 0) {
                ((HollowCircle) findViewById(R.id.search_weather_today_circle)).setStokenColor(color);
                ((HollowCircle) findViewById(R.id.search_weather_tomorrow_circle_low)).setStokenColor(color);
                ((HollowCircle) findViewById(R.id.search_weather_tomorrow_circle_high)).setStokenColor(color);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    private void applyTypeface() {
        if (BaseApplication.getAppContext() != null) {
            AssetManager assets = getContext().getAssets();
            Typeface typeface;
            try {
                // createFromAsset throws when the asset can't be read; the catch turns that into
                // null so the text views keep their default typeface.
                typeface = Typeface.createFromAsset(assets, StringLookup.decode(""));
            } catch (Exception e) {
                Log.e(StringLookup.decode(""), StringLookup.decode(""));
                typeface = null;
            }
            if (typeface != null) {
                ((TextView) findViewById(R.id.weather_desc)).setTypeface(typeface);
                ((TextView) findViewById(R.id.weather_temp_txt)).setTypeface(typeface);
                ((TextView) findViewById(R.id.weather_temp_tommorrow_low)).setTypeface(typeface);
                ((TextView) findViewById(R.id.weather_temp_tommorrow_high)).setTypeface(typeface);
                ((TextView) findViewById(R.id.weather_desc_tommorrow)).setTypeface(typeface);
            }
        }
        Context appContext = BaseApplication.getAppContext();
        if (appContext != null && appContext.getPackageName() == null) {
        }
    }

    private void initTypeface() {
        applyTypeface();
    }

    /**
     * Search flag from ConfigHolder3's config; both hide and refresh are gated on it.
     */
    private boolean isCardEnabled() {
        return ConfigHolder3.getInstance().getConfig().isSearchEnabled();
    }

    public void bumpRequestCount() {
        this.requestCount++;
    }

    /**
     * The card is always set to GONE first; the callback is sent only when search is enabled and
     * ConfigHolder has a config, with the same number passed as callback id and as argument (count
     * 2 gives callback id 3 and accept(..., 3)).
     */
    public void hide() {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));
        setVisibility(View.GONE);
        if (isCardEnabled()) {
            Filter config = ConfigHolder.getInstance().getConfig();
            if (config != null) {
                this.requestCount++;
                config.accept(new RefreshCallback(this.requestCount), this.requestCount);
            }
        }
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        }
    }

    @Override
    protected void onFinishInflate() {
        // Typeface and theme steps look up children with findViewById, which find them only once
        // inflation has finished, so they run here and not in the constructor.
        super.onFinishInflate();
        initTypeface();
        applyTheme();
    }

    public void refresh() {
        if (BaseApplication.getAppContext() != null) {
            // Nothing changes when the app context is unset; with search disabled the card is
            // collapsed without sending a callback.
            if (!isCardEnabled()) {
                setVisibility(View.GONE);
            } else if (getVisibility() != 0) {
                hide();
            }
        }
        AppLog2.info(StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }
}
