/*
 * Card that shows a two-day weather forecast plus a horizontal strip of five hourly entries. The
 * constructor creates a WeatherPresenter and asks it to refresh, and createView inflates the
 * layout and binds the views. The presenter then reports back through WeatherCallback:
 * onWeatherUpdated fills both days from the sorted daily map and rebuilds the hourly list, while
 * notifyWeatherChanged fills the same views with zero temperatures. Every view write checks for
 * null, so callbacks that arrive before the views are bound, or when binding stopped early, change
 * nothing on screen. release destroys the presenter and drops it.
 */
package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WeatherForecastCard extends BaseCard implements WeatherCallback {

    private TextView locationView;

    private ImageView todayIcon;
    private ImageView tomorrowIcon;
    private TextView todayWeather;
    private TextView tomorrowWeather;
    private TextView todayTempRange;
    private TextView tomorrowTempRange;
    private TextView todayData;
    private TextView tomorrowData;

    private RecyclerView hourList;

    /**
     * Created in the constructor and set to null by release, so code that reads it after release
     * must allow for null, as setupViews does.
     */
    private WeatherPresenter presenter;
    private WeatherHourlyAdapter hourAdapter;
    /**
     * Shared item list: it is passed to the adapter at bind time, and each weather update clears
     * it, refills it and then notifies the adapter.
     */
    private List<NamedCode> hourItems = new ArrayList<>();

    /**
     * Read once at construction, so a later change to the setting only takes effect on a newly
     * built card; it picks the alternate high, low and hourly temperature getters over the default
     * ones.
     */
    private final boolean useAltUnits;

    public WeatherForecastCard(ViewGroup parent) {
        super(parent);
        presenter = new WeatherPresenter(this);
        // The refresh is requested before useAltUnits is assigned, so any callback that runs
        // inside refresh sees the field's default value.
        presenter.refresh();
        useAltUnits = AppSettings2.getInstance().isFlagF2();
    }

    @Override
    View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false returns the inflated root unattached, with parent used only for its layout
        // parameters.
        View view = inflater.inflate(R.layout.layout_insert_forecast_weather, parent,false);
        setupViews(view);
        return view;
    }

    private void setupViews(View view){
        // Views are only bound when the decoded key text is not empty
        String key = StringLookup.decode("");
        StringBuilder check = new StringBuilder(key + StringLookup.decode(""));
        for (int i = key.length() - 1; i >= 0; i--) {
            check.append(key.charAt(i));
        }
        if(check.toString().isEmpty()){
            return;
        }
        if(view == null){
            return;
        }
        locationView = view.findViewById(R.id.insert_forecast_location);
        // The city text is set only here at bind time; later weather updates do not rewrite it.
        locationView.setText(presenter == null?"":presenter.getLocalizedCity());

        todayIcon = view.findViewById(R.id.insert_forecast_today_icon);
        tomorrowIcon = view.findViewById(R.id.insert_forecast_tomorrow_icon);
        todayWeather = view.findViewById(R.id.insert_forecast_today_weather);
        tomorrowWeather = view.findViewById(R.id.insert_forecast_tomorrow_weather);
        todayTempRange = view.findViewById(R.id.insert_forecast_today_temp_range);
        tomorrowTempRange = view.findViewById(R.id.insert_forecast_tomorrow_temp_range);
        todayData = view.findViewById(R.id.insert_forecast_today_data);
        tomorrowData = view.findViewById(R.id.insert_forecast_tomorrow_tem_data);

        hourList = view.findViewById(R.id.insert_forecast_hours);
        // Horizontal, non-reversed layout, so the hourly entries read left to right in list order.
        hourList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        hourAdapter = new WeatherHourlyAdapter(context);
        hourAdapter.setItems(hourItems);
        hourList.setAdapter(hourAdapter);
        // Adds a thin drawable between hour cells in place of the default divider drawing.
        hourList.addItemDecoration(new WeatherDividerDecoration(context));
    }

    @Override
    void release() {
        // The null check makes repeated release calls harmless, and clearing the field stops
        // setupViews from asking a destroyed presenter for the city.
        if(presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    String getTitle() {
        return "";
    }

    @Override
    void onShow() {
    }

    @Override
    Drawable getBackgroundDrawable() {
        return AppCompatResources.getDrawable(context, R.drawable.insert_weather_forecast_bg);
    }

    @Override
    public void onWeatherUpdated(final WeatherInfo2 info, LoadStatus status) {
        // Binding is skipped when the log step fails
        boolean proceed = true;
        try {
            List<String> kkk = new ArrayList<>(6);
            kkk.add(StringLookup.decode(""));
            kkk.add(StringLookup.decode(""));
            kkk.add(StringLookup.decode(""));
            int len = kkk.size();
            if (len == 0) {
                proceed = false;
            }
            for (int i = 0; i < len; i++) {
                String k = kkk.get(i);
                AppLog2.infoDefault("" + k);
            }
        }catch (Exception e){
            e.printStackTrace();
            proceed = false;
        }

        if (proceed) {
            HashMap<String, WeatherData2> dailyMap = info.recordMap;

            // Keys are copied to an array and sorted so that the first key is taken as today and
            // the second as tomorrow.
            Object[] datas = dailyMap == null?null:dailyMap.keySet().toArray();
            if(datas != null){
                // Arrays.sort on Object[] uses natural String order, which compares character by
                // character; for example, "10" sorts before "9".
                Arrays.sort(datas);
            }
            // With no keys today falls back to an empty key; with only one key, tomorrow does.
            String todayKey = datas == null || datas.length == 0 ? "" : (String) datas[0];
            String tomorrowKey = datas == null || datas.length < 2? "" : (String)datas[1];

            if(dailyMap != null) {
                WeatherData2 today = dailyMap.get(todayKey);
                WeatherData2 tomorrow = dailyMap.get(tomorrowKey);

                // One unit suffix, chosen by the unit flag, is appended to every high and low
                // value below.
                String code = StringLookup.decode(useAltUnits ? "" : "");
                if (todayIcon != null) {
                    todayIcon.setBackgroundResource(today.getIconRes());
                }
                if(todayWeather != null){
                    todayWeather.setText(today.getDescription());
                }
                if(todayTempRange != null) {
                    // Each range is built as high, separator, low, each with the unit suffix,
                    // using the alternate getters when useAltUnits is set.
                    String high = (useAltUnits ? today.getAltHigh() : today.getHigh()) + code;
                    String low = (useAltUnits ? today.getAltLow() : today.getLow()) + code;
                    todayTempRange.setText(high + StringLookup.decode("") + low);
                }
                if(todayData != null){
                    // The date label comes from the device clock, not from the forecast key:
                    // today's date for the first day, one day later for the second.
                    todayData.setText(formatDate(true));
                }
                if (tomorrowIcon != null) {
                    tomorrowIcon.setBackgroundResource(tomorrow.getIconRes());
                }
                if(tomorrowWeather != null){
                    tomorrowWeather.setText(tomorrow.getDescription());
                }
                if(tomorrowTempRange != null) {
                    String high = (useAltUnits ? tomorrow.getAltHigh() : tomorrow.getHigh()) + code;
                    String low = (useAltUnits ? tomorrow.getAltLow() : tomorrow.getLow()) + code;
                    tomorrowTempRange.setText(high + StringLookup.decode("") + low);
                }
                if(tomorrowData != null){
                    tomorrowData.setText(formatDate(false));
                }

            }

            // The hourly strip takes the first five records in list order.
            ArrayList<WeatherData2> forecast = info.records;
            // The list is cleared before the size check, so a forecast with fewer than five
            // records leaves it empty and the adapter is not notified.
            hourItems.clear();
            if(forecast != null && forecast.size() >= 5) {
                for (int i = 0; i < 5; i++) {
                    WeatherData2 hour = forecast.get(i);
                    // When useAltUnits is set, the hourly value comes from getTempC, and otherwise
                    // from getTempF.
                    String tem = String.valueOf(useAltUnits ? hour.getTempC() : hour.getTempF());
                    int iconRes = hour.getIconRes();
                    String time = hour.time;
                    hourItems.add(new NamedCode(time, iconRes, tem));

                }
                // The adapter is null until createView has run; the refilled list is then shown on
                // the next bind.
                if(hourAdapter != null){
                    hourAdapter.notifyDataSetChanged();
                }
            }
        }

        String key = StringLookup.decode("");
        StringBuilder check = new StringBuilder(key + StringLookup.decode(""));
        for (int i = key.length() - 1; i >= 0; i--) {
            check.append(key.charAt(i));
        }
        check.toString().isEmpty();
    }

    @Override
    public void notifyWeatherChanged(LoadStatus status) {
        AppLog2.error(StringLookup.decode(""), StringLookup.decode(""));
        // Placeholder state: both days get fixed texts, zero temperatures with the unit suffix and
        // the device-clock date labels, while the icons and hourly list stay as they were.
        String code = StringLookup.decode(useAltUnits ? "" : "");
        if(todayWeather != null) {
            todayWeather.setText(StringLookup.decode(""));
        }
        if(todayTempRange != null){
            String high = "0" + code;
            String low = "0" + code;
            todayTempRange.setText(high + StringLookup.decode("") + low);
        }
        if(todayData != null){
            todayData.setText(formatDate(true));
        }
        if(tomorrowWeather != null) {
            tomorrowWeather.setText(StringLookup.decode(""));
        }
        if(tomorrowTempRange != null){
            String high = "0" + code;
            String low = "0" + code;
            tomorrowTempRange.setText(high + StringLookup.decode("") + low);
        }
        if(tomorrowData != null){
            tomorrowData.setText(formatDate(false));
        }
        BaseApplication.getAppContext();
    }

    @Override
    public void onDataLoaded(HashMap<String, String> setMap, String key, boolean isBackground) {

    }

    @Override
    public void notifyRefreshStarted() {

    }
    /**
     * Builds a label of weekday name, month number and day of month for today or tomorrow in the
     * default locale.
     */
    private static String formatDate(boolean today) {
        Locale locale = Locale.getDefault();
        final DateFormatSymbols symbols = new DateFormatSymbols(locale);
        // getWeekdays is indexed from 1, which matches Calendar.DAY_OF_WEEK (SUNDAY is 1), so the
        // weekday value indexes the array directly.
        final String[] weeks = symbols.getWeekdays();
        Calendar calendar = Calendar.getInstance(locale);
        // Calendar.add rolls over month and year, so tomorrow after January 31 gives month 2, date
        // 1.
        calendar.add(Calendar.DATE, today ? 0 : 1);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.MONTH counts from 0, hence the +1; March gives 2 + 1 = 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        return weeks[week] + " " + month + StringLookup.decode("") + date;
    }

    /**
     * Divider for the horizontal hourly list, drawn at each cell's right edge and never after the
     * last cell.
     */
    static class WeatherDividerDecoration extends DividerItemDecoration{
        private Drawable divider = null;
        private final Rect tempRect = new Rect();

        public WeatherDividerDecoration(Context context) {
            // HORIZONTAL orientation makes the base class reserve the divider's intrinsic width on
            // the right of each item in getItemOffsets.
            super(context, DividerItemDecoration.HORIZONTAL);
            divider = AppCompatResources.getDrawable(context, R.drawable.insert_msg_dialog_weather_list_decoration);
            setDrawable(divider);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Drawing needs both a layout manager, to get the decorated bounds, and the drawable;
            // getDrawable can return null.
            if (parent.getLayoutManager() == null || divider == null) {
                return;
            }
            drawDividers(c, parent);
        }
        private void drawDividers(Canvas c, RecyclerView parent) {
            // save and restore keep the clip set below from affecting other drawing on the canvas.
            c.save();
            final int top; //dividerTop
            final int bottom; //dividerBottom
            // With clipToPadding the divider spans only the padded area and is clipped to it;
            // otherwise it runs the full height of the list.
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                c.clipRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                top = 0;
                bottom = parent.getHeight();
            }
            final int childCount = parent.getChildCount();
            // Stops one short of childCount, so no divider is drawn after the last attached child;
            // with one or zero children nothing is drawn.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, tempRect);
                // Adding translationX keeps the divider aligned with a child that is moving during
                // an item animation.
                final int right = tempRect.right + Math.round(child.getTranslationX());
                // The divider occupies the rightmost intrinsic width of the decorated bounds: with
                // a right edge of 120 and a width of 2 it spans 118 to 120.
                final int left = right - divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            c.restore();
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The item at the last adapter position gets no offset, so the strip ends without
            // trailing divider space.
            if(parent.getChildLayoutPosition(view) == state.getItemCount() - 1){
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
