/*
 * Shows a card with today's weather. A WeatherPresenter created with this card as its
 * WeatherCallback is started at construction; onWeatherUpdated fills the views from its model and
 * notifyWeatherChanged resets them to placeholders. The views bound in bindViews take the day
 * whose key sorts first in the model's record map, and the first five hourly records feed a
 * horizontal RecyclerView through a list shared with WeatherHourlyAdapter. A cached temperature
 * for yesterday produces a higher-or-lower tip, and HourlyDividerDecoration draws separators
 * between hour cells. release destroys the presenter, after which refresh shows an empty location.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TodayWeatherInsert extends BaseCard implements WeatherCallback {
    private WeatherPresenter presenter;

    private TextView locationText;
    private TextView tempText;
    private ImageView iconView;
    private TextView weatherText;
    private TextView tempRangeText;
    private TextView tipsText;

    private RecyclerView hoursList;
    private WeatherHourlyAdapter hourAdapter;
    /**
     * Same list instance the adapter holds; the callbacks clear and refill it in place and then
     * notify the adapter, so it must not be reassigned after bindViews.
     */
    private List<NamedCode> hourlyItems;

    /**
     * Set once in the constructor; later changes to the setting do not reach this card.
     */
    private final boolean isFahrenheit;

    public TodayWeatherInsert(ViewGroup parent) {
        super(parent);
        presenter = new WeatherPresenter(this);
        presenter.refresh();
        isFahrenheit = AppSettings2.getInstance().isFlagF2();
    }

    @Override
    View createView() {
        View rootView =
                LayoutInflater.from(this.context).inflate(R.layout.layout_insert_today_weather, this.parent,
                        false);
        this.bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));

        // With a null root every view field stays null, which is why the update methods check each
        // view before use.
        if (rootView != null) {
            locationText = rootView.findViewById(R.id.insert_today_location);
            tempText = rootView.findViewById(R.id.insert_today_temp);
            iconView = rootView.findViewById(R.id.insert_today_weather_icon);
            weatherText = rootView.findViewById(R.id.insert_today_weather);
            tempRangeText = rootView.findViewById(R.id.insert_today_temp_range);
            tipsText = rootView.findViewById(R.id.insert_today_tem_tips);

            hoursList = rootView.findViewById(R.id.insert_today_hours);
            hourlyItems = new ArrayList<NamedCode>();
            hourAdapter = new WeatherHourlyAdapter(context);
            hourAdapter.setItems(hourlyItems);
            hoursList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            hoursList.addItemDecoration(new HourlyDividerDecoration(context));
            hoursList.setAdapter(hourAdapter);
        }

        Context appContext = BaseApplication.getAppContext();
        if (null != appContext)
            AppLog2.infoDefault(appContext.getPackageName());
    }

    @Override
    void refresh() {
        // Only the location label is redrawn here; temperatures and hours change only through the
        // weather callbacks.
        updateLocationText();
    }

    private void updateLocationText() {
        if (locationText != null) {
            locationText.setText(this.presenter == null ? "" : presenter.getLocalizedCity());
        }
    }

    @Override
    void release() {
        if (presenter != null) {
            presenter.destroy();
            // Nulling the field is what updateLocationText checks, and it makes a second release
            // call a no-op.
            presenter = null;
        }
    }

    @Override
    Drawable getBackground() {
        return AppCompatResources.getDrawable(context, R.drawable.insert_weather_today_bg);
    }

    @Override
    public void onWeatherUpdated(final WeatherInfo2 model, LoadStatus status) {
        AppLog2.info(StringLookup.decode(""), StringLookup.decode("") + System.currentTimeMillis());

        HashMap<String, WeatherData2> dailyMap = model.recordMap;
        if (dailyMap != null) {
            final Object[] keys = dailyMap.keySet().toArray();
            // Keys are sorted in natural String order and the smallest is taken as today, e.g.
            // keys "b" and "a" pick "a"; an empty map looks up the key "".
            Arrays.sort(keys);
            final WeatherData2 today = dailyMap.get(keys.length == 0 ? "" : (String) keys[0]);

            final String tempUnit = isFahrenheit ? StringLookup.decode("") : StringLookup.decode("");

            // temp holds the current reading in the display unit; it is reused below for the
            // comparison with yesterday.
            int temp = isFahrenheit ? today.getTempFahrenheit() : today.getTempCelsius();
            final String toShow = temp + tempUnit;
            final String tempRange =
                    (isFahrenheit ? today.getTempStringF() : today.getTempStringC()) + tempUnit;
            if (null != tempRangeText)
                tempRangeText.setText(tempRange + StringLookup.decode("") + toShow);
            if (null != tempText) {
                String n_temp = (isFahrenheit ? today.getTempShortF() : today.getTempShortC()) + tempUnit;
                tempText.setText(n_temp);
            }
            if (null != iconView)
                iconView.setBackgroundResource(today.getIconRes());
            if (null != weatherText)
                weatherText.setText(today.getWeatherDesc());

            if (tipsText != null) {
                // 昨日日期
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_YEAR, -1);
                // Calendar.add rolls back across year boundaries, so on the first day of a year
                // this is the last day of the previous year (365 or 366).
                int yesterday = cal.get(Calendar.DAY_OF_YEAR);
                int todayTemp = SettingsStore2.getInstance().getCachedTempForDay(yesterday);
                // -1 means no cached temperature for that day
                if (todayTemp == -1) {
                    tipsText.setText("");
                } else {
                    // 转换为目标单位
                    if (isFahrenheit) {
                        // The cached value is treated as Celsius and converted with integer
                        // arithmetic, which truncates: 20 gives 68, while 21 gives 189 / 5 + 32 =
                        // 69, not 69.8.
                        todayTemp = todayTemp * 9 / 5 + 32;
                    }
                    // offset is current minus cached, e.g. current 25 and cached 22 give 3, so "3"
                    // plus unit is formatted into insert_lower_today_by; a negative offset uses
                    // its absolute value with insert_higher_today_by, and zero clears the tip.
                    int offset = temp - todayTemp;
                    final String unit = isFahrenheit ? StringLookup.decode("") : StringLookup.decode("");
                    if (offset > 0) {
                        offset = Math.abs(offset);
                        final String toShow1 = offset + unit;
                        String tips = String.format(context.getString(R.string.insert_lower_today_by), toShow1);
                        tipsText.setText(tips);
                    } else if (offset < 0) {
                        offset = Math.abs(offset);
                        final String toShow1 = offset + unit;
                        String tips = String.format(context.getString(R.string.insert_higher_today_by), toShow1);
                        tipsText.setText(tips);
                    } else
                        tipsText.setText("");
                }
            }
        }

        ArrayList<WeatherData2> hourlyList = model.records;
        // The shared list is cleared on every update; only when at least five hourly records exist
        // are the first five copied in, each as label, icon and short temperature in the display
        // unit, and the adapter notified.
        hourlyItems.clear();
        if (hourlyList != null && hourlyList.size() >= 5) {
            for (int j = 0; j < 5; j++) {
                WeatherData2 data = hourlyList.get(j);
                String tempT = String.valueOf(isFahrenheit ? data.getTempShortF() : data.getTempShortC());
                int iconRes = data.getIconRes();
                String time = data.label;
                hourlyItems.add(new NamedCode(time, iconRes, tempT));
            }
            if (null != hourAdapter)
                hourAdapter.notifyDataSetChanged();
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void notifyWeatherChanged(LoadStatus status) {
        String placeholder = StringLookup.decode(isFahrenheit ? "" : "");

        hourlyItems.clear();
        // Exactly five placeholder hours with icon resource 0, matching the five slots
        // onWeatherUpdated fills.
        for (int j = 0; j < 5; j++) {
            hourlyItems.add(new NamedCode(StringLookup.decode(""), 0, StringLookup.decode("")));
        }
        if (null != weatherText)
            weatherText.setText(StringLookup.decode(""));
        if (null != tempRangeText)
            tempRangeText.setText(StringLookup.decode("") + placeholder + StringLookup.decode("")
                    + placeholder);
        if (null != tempText)
            tempText.setText(StringLookup.decode("") + placeholder);
        if (tipsText != null)
            tipsText.setText("");
        if (null != hourAdapter)
            hourAdapter.notifyDataSetChanged();

        int apiLevel = Build.VERSION.SDK_INT;
    }

    @Override
    public void notifyRefreshStarted() {
    }

    /**
     * Draws the divider drawable as a vertical bar at the right edge of each hour cell except the
     * last attached child, and removes the offset after the final adapter item so no gap trails
     * the row.
     */
    static class HourlyDividerDecoration extends DividerItemDecoration {
        private Drawable divider;
        private final Rect bounds = new Rect();

        public HourlyDividerDecoration(Context context) {
            super(context, DividerItemDecoration.HORIZONTAL);
            divider = null;
            divider = AppCompatResources.getDrawable(context, R.drawable.insert_msg_dialog_weather_list_decoration);
            this.setDrawable(divider);
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            if (parent.getLayoutManager() == null || divider == null) {
                return;
            }
            drawDividers(canvas, parent);
        }

        private void drawDividers(Canvas canvas, RecyclerView parent) {
            // save and restore keep the padding clip below from affecting later drawing on the
            // canvas.
            canvas.save();
            final int top;
            final int bottom;

            // When the RecyclerView clips to padding, dividers span only the padded area and are
            // clipped to it; otherwise they run the full height.
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                canvas.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        bottom);
            } else {
                top = 0;
                bottom = parent.getHeight();
            }

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
                // The right edge includes the child's translationX so dividers follow animated
                // cells; the divider ends there and is as wide as its intrinsic width, e.g. right
                // 120 and width 2 give 118 to 120.
                final int _right = bounds.right + Math.round(child.getTranslationX());
                final int _left = _right - divider.getIntrinsicWidth();
                divider.setBounds(_left, top, _right, bottom);
                divider.draw(canvas);
            }
            canvas.restore();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Compares the layout position with the item count, so only the last item loses the
            // offset that DividerItemDecoration adds for the divider.
            if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDataLoaded(HashMap<String, String> extras, String behavior, boolean refresh) {
    }

    @Override
    String getCardId() {
        return "";
    }
}
