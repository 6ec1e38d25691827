/*
 * RecyclerView adapter that shows a short daily forecast, one column per day, each a fifth of the
 * screen wide. setData takes a map from date keys to day records. rebuildItems sorts the keys,
 * skips the first and keeps up to five in sortedKeys, collecting the matching records and the
 * highest maximum and lowest minimum temperature. bindItem gives each column's WeatherView the
 * record list, those extremes and its position, then labels the column with a day name and icon.
 * setCelsius reruns the rebuild so every record picks up the unit.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.king.launcher.R;
import com.king.launcher.weather.lineview.WeatherView;
import com.sys.launcher.app.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.ItemViewHolder> {

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public ItemViewHolder(View v) {
            super(v);
            rootView = v;
        }
    }

    private Context context;
    private Typeface typeface;
    private LayoutInflater inflater;
    /**
     * Screen width divided by columnCount, e.g. 1080 px / 5 = 216 px, which makes doubleItemWidth
     * 432 px.
     */
    private int itemWidth;
    private int doubleItemWidth;
    private HashMap<String, WeatherData2> forecastMap;
    private WeatherMeta forecast;
    private List<WeatherData2> weatherItems;
    private List<String> dayKeys;
    private int columnCount = 5;
    private int maxTemperature;
    private int minTemperature;
    private boolean celsius = false;
    private String[] dayNames;
    private String tomorrowText;
    /**
     * One slot per visible column; null slots are counted by getItemCount but skipped by bindItem.
     */
    private Object[] sortedKeys = new Object[columnCount];

    public WeatherAdapter(Context context, Typeface typeface) {
        weatherItems = new ArrayList<WeatherData2>();
        dayKeys = new ArrayList<String>();
        this.context = context;
        this.typeface = typeface;
        inflater = LayoutInflater.from(context);
        dayNames = this.context.getResources().
                getStringArray(R.array.day_of_week_full_spell);
        tomorrowText = this.context.getString(R.string.weather_reminder_tomorrow);
        itemWidth = context.getResources().getDisplayMetrics().widthPixels / columnCount;
        doubleItemWidth = itemWidth * 2;
    }

    public void setData(WeatherInfo2 info) {
        // Below Jelly Bean the call changes nothing and the previous data stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (info == null) {
                forecastMap = null;
                // A null info empties the slot array, so getItemCount becomes 0.
                sortedKeys = new Object[0];
            } else {
                forecastMap = info.recordMap;
                forecast = info.meta;
                rebuildItems();
            }
        }
        final Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    private void rebuildItems() {
        AppLog2.error(StringDecoder.decode(""),
                StringDecoder.decode(""));
        if (forecastMap != null &&
                forecastMap.keySet() != null) {

            // String keys sort lexicographically, which gives chronological order only when the
            // date fields run from largest to smallest.
            Object[] sortedKeys2 = forecastMap.keySet().toArray();

            if (sortedKeys2 != null) {
                Arrays.sort(sortedKeys2);
            }

            // the first (current) day is skipped; at most the next five days are shown
            if (sortedKeys2.length > 1) {
                // With 8 keys, i runs from 1 to 5 and slots 0 to 4 get keys 1 to 5; with 3 keys
                // only slots 0 and 1 are filled and the rest stay null. With one key or none, the
                // previous slot array is kept.
                sortedKeys = new Object[columnCount];
                int maxCount = 6;
                for (int i = 1, length = Math.min(sortedKeys2.length, maxCount); i < length; ++i) {
                    sortedKeys[i - 1] = sortedKeys2[i];
                }
            }

            weatherItems.clear();
            dayKeys.clear();

            List<Integer> maxItems = new ArrayList<Integer>();
            List<Integer> minItems = new ArrayList<Integer>();
            // Slots with no matching record, null slots included, are skipped, so weatherItems and
            // dayKeys can be shorter than sortedKeys while staying aligned with each other.
            for (Object key : sortedKeys) {
                WeatherData2 forecastDay = forecastMap.get(key);

                if (forecastDay != null) {
                    forecastDay.setCelsius(celsius);
                    weatherItems.add(forecastDay);
                    dayKeys.add(String.valueOf(key));
                    maxItems.add(forecastDay.getMaxTemperature());
                    minItems.add(forecastDay.getMinTemperature());
                }
            }

            try {
                // maxItems is sorted high to low and minItems low to high, so element 0 of each is
                // the extreme; e.g. maxima 20, 25, 18 give 25.
                Collections.sort(maxItems, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer lhs, Integer rhs) {
                        return compareDescending(lhs, rhs);
                    }

                    public int compareDescending(Integer lhs, Integer rhs) {
                        return lhs > rhs ? -1 : (lhs < rhs ? 1 : 0);
                    }
                });
                Collections.sort(minItems, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer lhs, Integer rhs) {
                        return compareAscending(lhs, rhs);
                    }

                    public int compareAscending(Integer lhs, Integer rhs) {
                        return lhs > rhs ? 1 : (lhs < rhs ? -1 : 0);
                    }
                });
            } catch (Exception e) {
            }

            // With no records the previous extremes are kept.
            if (maxItems.size() > 0) {
                maxTemperature = maxItems.get(0);
            }
            if (minItems.size() > 0) {
                minTemperature = minItems.get(0);
            }
        }

        BaseApplication.getAppContext();
    }

    public ItemViewHolder inflateItem(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.beta_weather, parent, false);
        v.getLayoutParams().width = itemWidth;
        ItemViewHolder vh = new ItemViewHolder(v);
        return vh;
    }

    public void bindItem(ItemViewHolder holder, final int position) {
        Context context = BaseApplication.getAppContext();
        // Whether the column is filled depends on its slot holding a key, since the context test
        // passes whenever the context is null or reports a package name; the WeatherView receives
        // the whole record list plus this position.
        if ((context == null || context.getPackageName() != null) && sortedKeys[position] != null) {
            ((WeatherView) holder.rootView.findViewById(R.id.weatherView))
                    .setSize(itemWidth, doubleItemWidth);
            ((WeatherView) holder.rootView.findViewById(R.id.weatherView))
                    .setData(weatherItems, maxTemperature,
                            minTemperature, position);
            TextView weatherDayName = (TextView) holder.rootView.findViewById(R.id.tv_weather_day_name);
            ImageView weatherDayIcon = (ImageView) holder.rootView.findViewById(R.id.tv_weather_day_icon);
            WeatherData2 forecastDay = forecastMap.get(sortedKeys[position]);
            if (forecastDay != null) {
                // Slot 0 holds the day after the skipped first key, so it gets the tomorrow text
                // instead of a weekday.
                if (position == 0) {
                    weatherDayName.setText(tomorrowText);
                } else {
                    SimpleDateFormat simpleDateFormat =
                            new SimpleDateFormat(StringDecoder.decode(""));
                    Calendar calendar = Calendar.getInstance();
                    try {
                        // If the date does not parse, today's date is used, so the column shows
                        // today's weekday.
                        calendar.setTime(simpleDateFormat.parse(forecastDay.getDate()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        calendar.setTime(new Date());
                    }
                    int wday = calendar.get(Calendar.DAY_OF_WEEK);
                    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting
                    // one indexes dayNames from 0, which assumes the array starts on Sunday.
                    int i = wday - 1;
                    weatherDayName.setText(dayNames[i]);
                }
                // A day bitmap is preferred; without one the icon falls back to a drawable
                // resource id from the same record.
                Bitmap day = forecastDay.getIconBitmap(true, true);
                if (day != null) {
                    weatherDayIcon.setImageBitmap(day);
                } else {
                    weatherDayIcon.setImageResource(forecastDay.getIconResource(true, true));
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every column click calls LauncherUtils.launchLinkIntent with 1 and logs an
                    // event whose value is 1.
                    LauncherUtils.launchLinkIntent(1);

                    EventReporter4.getInstance().logEvent(false,
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            String.valueOf(1));
                }
            });
        }
        final Context ctx = BaseApplication.getAppContext();
        if (ctx == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // sortedKeys is only ever replaced by a five-slot or an empty array, so the count is 5 or
        // 0, even when fewer days have records.
        return sortedKeys.length;
    }

    public void setCelsius(boolean celsius) {
        // The unit is applied to each record during the rebuild; with no data loaded the rebuild
        // does nothing.
        this.celsius = celsius;
        rebuildItems();
    }
}
