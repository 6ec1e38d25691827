/*
 * Clock widget view that adds a tappable date block and a weather view to the base clock and fits
 * its contents into the height it is given. The constructor sets left padding and, in one branch,
 * reads the weather icon height and middle spacing from dimension resources. Inflation wires the
 * date click to a weather popup before the base setup runs. On the first layout the view compares
 * the time text height plus icon and spacing against its own height and, if too tall, compacts
 * itself once.
 */
package com.king.launcher.customitem.view;

import app.util.AppLog2;
import app.util.ClockWidget;
import app.util.DpConverter;
import app.util.PathResolver;
import app.util.StringDecoder;
import app.util.WeatherPopup;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import com.king.launcher.R;
import com.sys.gl.view.GLView;
import com.sys.gl.widget.GLLinearLayout;
import com.sys.launcher.app.BaseApplication;

public class ClockView extends ClockWidget {
    /**
     * Set after the first layout pass, so the height check and shrinking run only once per
     * instance.
     */
    private boolean adjusted;
    private WeatherView mWeatherView;
    private WeatherPopup weatherController;
    private GLLinearLayout mDateLL;
    /**
     * Pixel defaults, used unless the constructor's branch replaces them with dimension resources;
     * both feed the height check in onLayout.
     */
    private int weatherIconHeight = 30;
    private int midPadding = 11;
    private Resources res;

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAmPmStyle();
    }

    private void applyAmPmStyle() {
        Context context = BaseApplication.getAppContext();
        if (context == null || context.getPackageName() != null) {
            res = getResources();
            int fixedDate = DpConverter.toPixels(48f, getResources().getDisplayMetrics()); // 48dp
            // Centres a 48dp block within a quarter of the screen width: a 1080px screen at
            // density 3 gives (270 - 144) / 2 = 63px of left padding.
            this.setPadding((PathResolver.getScreenWidth()/4-fixedDate)/2, 0, 0, 0);
            weatherIconHeight = res.getDimensionPixelSize(R.dimen.weather_widget_icon_height);
            midPadding = res.getDimensionPixelSize(R.dimen.clock_widget_mid_padding);
        }
        String tag = StringDecoder.decode("");
        int length = tag.length();
        StringBuilder builder = new StringBuilder(new StringBuffer().append(tag)
                .append(StringDecoder.decode("")).toString());
        for (int i = length - 1; i >= 0; i--) {
            builder.append(tag.charAt(i));
        }
        builder.toString().isEmpty();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        super.onLayout(changed, l, t, r, b);
        if (!adjusted) {
            // Required height, e.g. time 100px + icon 30 + spacing 11 = 141px, so a 130px tall
            // widget takes the compact path.
            int h = timeView.getHeight() + weatherIconHeight + midPadding;
            // Shrink the layout when its content is taller than this widget.
            if (h > getHeight()) {
                GLView v = findViewById(R.id.date);
                GLLinearLayout.LayoutParams params =
                        (GLLinearLayout.LayoutParams) v.getLayoutParams();
                params.topMargin = 0;
                v.setLayoutParams(params);
                setGravity(Gravity.TOP);

                // Cuts the label size by 10% (40 to 36), then remeasures with an unspecified spec
                // and lays out again so the children pick up the smaller text and zero top margin.
                timeView.setLabelSize(timeView.getLabelSize() * 0.9f);
                int usedSpec = GLView.MeasureSpec.makeMeasureSpec(0, 0);
                measure(usedSpec, usedSpec);
                super.onLayout(changed, l, t, r, b);
            }
            adjusted = true;
        }
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    public void setupViews() {
        mDateLL = (GLLinearLayout) findViewById(R.id.date);
        mDateLL.setOnClickListener(this);

        mWeatherView = (WeatherView) findViewById(R.id.weather_view);
        weatherController = new WeatherPopup(getContext(), mWeatherView);

        super.setupViews();
    }

    @Override
    public void refreshStyle() {
        super.refreshStyle();
        // Needs setupViews to have run first, since mWeatherView is assigned there.
        mWeatherView.refreshTextStyle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(GLView v) {
        super.onClick(v);
        if (v.getId() == R.id.date) {
            // Only the date block opens the weather popup; other ids get just the base handling.
            weatherController.onWeatherClick(mDateLL);
        }
    }

    @Override
    public boolean onLongClick(GLView v) {
        super.onLongClick(v);
        // The base handling runs, but the long press is never reported as consumed.
        return false;
    }
}
