/*
 * Turns the hourly records of a weather request into display values for a list. The constructor
 * calls loadItems, which copies into items only the records from the current or next hour onward,
 * and the position-based getters then read that list. Temperatures come out in Celsius or
 * Fahrenheit depending on isMetric, and the time and date labels are built by parsing each
 * record's date text and reformatting it, honouring the 24-hour setting. getIconRes maps the
 * ordinal of a RepeatMode to a drawable resource, with day or night variants for some groups.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.king.launcher.R;
import com.sys.launcher.app.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HourlyWeatherAdapter extends BaseWeatherAdapter {

    /**
     * Filtered records shown by the list; it stays an empty list when loadItems finds nothing. The
     * position getters index it directly, with no bounds check.
     */
    List<WeatherData2> items = new ArrayList<WeatherData2>();

    public HourlyWeatherAdapter(Context context, WeatherInfo2 request) {
        super(context, request);
        // loadItems runs last in the constructor, so items is already filtered before any getter
        // can read it.
        loadItems();
    }

    @Override
    public String getHighTemp(int index) {
        // The index goes to getForecastItem from the base class, not to items, so it is not a
        // position in the filtered list.
        WeatherData2 item = getForecastItem(index);
        boolean isMetric = isMetric();

        // The number is returned without a unit, for example a Celsius high of 21 becomes "21".
        int val = isMetric ? item.highC() : item.highF();
        String result = String.valueOf(val);
        return result;
    }

    @Override
    public String getLowTemp(int index) {
        WeatherData2 item = getForecastItem(index);
        boolean isMetric = isMetric();

        int val = isMetric ? item.lowC() : item.lowF();
        String result = String.valueOf(val);
        return result;
    }

    @Override
    public String getCurrentTemp() {
        // The current temperature is always taken from forecast item 0.
        WeatherData2 item = getForecastItem(0);

        boolean isMetric = isMetric();
        int temp = isMetric ? item.tempC() : item.tempF();

        // The unit text depends on isMetric and is appended to the format pattern; String.format
        // then inserts temp.
        String degreeText = StringDecoder.decode(isMetric ? "" : "");
        String currentTempStr = String.format(StringDecoder.decode("") + degreeText, temp);
        return currentTempStr;
    }

    @Override
    public int getCount() {
        // Returns 0 when the application context is missing, when adRequest is null or when items
        // is empty; otherwise it returns the filtered count.
        Context context = BaseApplication.getAppContext();
        if (context == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            return 0;
        } else {
            if (adRequest == null || items.size() <= 0) {
                return 0;
            } else {
                return items.size();
            }
        }
    }

    /**
     * Keeps the records starting from the current or the next hour.
     */
    private void loadItems() {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        // A null request or null or empty records leave items as the initial empty list.
        if (adRequest == null || adRequest.records == null||adRequest.records.size()<=0) {
            // nothing to load
        } else {
            List<WeatherData2> result = adRequest.records;

            SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""));
            List<WeatherData2> tempItems = new ArrayList<WeatherData2>();
            boolean start = false;

            // startStr is the present time and nextStr is one hour later, both in the same
            // pattern. Calendar.add rolls over midnight, so 23:xx becomes 00:xx of the next day.
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            String startStr = formatter.format(cal.getTime());
            cal.add(Calendar.HOUR_OF_DAY, 1);
            String nextStr = formatter.format(cal.getTime());
            // Only nextStr loses its first character when it starts with the decoded prefix;
            // startStr is compared exactly as formatted.
            if (nextStr.startsWith(StringDecoder.decode(""))) {
                nextStr = nextStr.substring(1);
            }
            for (int index = 0; index < result.size(); index++) {
                WeatherData2 aRecord = result.get(index);
                String tempDate = aRecord.date;
                // Because && binds tighter than ||, a record starts the run if it is the first
                // record and equals startStr, or if it is any record equal to nextStr. Once start
                // is set it stays set, so every later record is kept whatever its date. For
                // example, with records for hours 9, 10, 11 and 12 and the time now 10, hour 10 is
                // not at index 0, so the run starts at 11 and keeps 11 and 12. If no record
                // matches, items ends up empty.
                if (!TextUtils.isEmpty(tempDate) && (index == 0 && tempDate.equals(startStr) || tempDate.equals(nextStr))) {
                    start = true;
                }
                if (start) {
                    tempItems.add(aRecord);
                }
            }
            // items becomes a new list, not adRequest.records itself.
            items = tempItems;
        }
        AppLog2.info(StringDecoder.decode(""), StringDecoder.decode("") + System.currentTimeMillis());
    }

    public WeatherData2 getItem(int position) {
        return items.get(position);
    }

    public String getItemTemp(int position) {
        WeatherData2 item = getItem(position);
        boolean isMetric = isMetric();
        int temp = isMetric ? item.tempC() : item.tempF();
        return String.format(StringDecoder.decode(""), temp);
    }

    public String getTimeLabel(int position) {

        int minus = 0;
        for (int i = 0; i <= 7; i++) {
            if (minus / 2 == 0) {
                minus--;
            } else {
                minus++;
            }
        }

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat parser = new SimpleDateFormat(StringDecoder.decode(""));
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""));
        // Throws IndexOutOfBoundsException for a position outside items.
        WeatherData2 record = items.get(position);
        // Stays empty if getDateText cannot be parsed, so the label falls back to "".
        String time = "";
        try {
            // Labels parse getDateText(), while loadItems matched on the date field.
            Date dt = parser.parse(record.getDateText());
            cal.setTime(dt);
            Date date = cal.getTime();
            time = formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {

            List<String> arrList = new ArrayList<String>(4);
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            int size = arrList.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + arrList.get(i));
            }
            return time;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getDateLabel(int position) {
        Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        Calendar cal = Calendar.getInstance();
        // The 24-hour check uses the adapter's own context; the application context above is used
        // only for logging.
        boolean is24hour = WeatherManager3.is24HourFormat(this.context);
        // The output pattern is chosen by the 24-hour setting, and the input pattern is the same
        // in both cases.
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(is24hour ? "" : ""));
        SimpleDateFormat parser = new SimpleDateFormat(StringDecoder.decode(""));
        WeatherData2 record = items.get(position);
        String date = "";
        try {
            Date dt = parser.parse(record.getDateText());
            cal.setTime(dt);
            Date date2 = cal.getTime();
            date = formatter.format(date2);
            // In 12-hour mode one leading character is removed when the text starts with the
            // decoded prefix, before the AM/PM suffix is added.
            if (!is24hour && date.startsWith(StringDecoder.decode(""))) {
                date = date.substring(1);
            }
            // Empty in 24-hour mode. Otherwise it is a space plus the morning or afternoon string
            // resource.
            date = date + getPeriodSuffix(cal);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {

            List<String> arrList = new ArrayList<String>(1);
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            int size = arrList.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + arrList.get(i));
            }
            return date;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * suffix for 12 hr format: AM, PM etc
     * 
     * @param cal calendar
     * @return am, pm suffix
     */
    private String getPeriodSuffix(Calendar cal) {
        String result = "";
        // The 24-hour setting is read again here, so the method returns an empty string by itself
        // when 24-hour time is on. The AM_PM field comes from cal, which the caller has set to the
        // parsed record time.
        boolean is24hour = WeatherManager3.is24HourFormat(context);
        if (!is24hour) {
            int ampm = cal.get(Calendar.AM_PM);
            result = " " + (ampm == Calendar.PM ? context.getResources().getString(R.string.weather_detailed_afternoon) : context.getResources().getString(R.string.weather_detailed_morning));
        }
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    public boolean isAllowed(String station) {
        // adRequest must be non-null here. A request without meta allows every station; otherwise
        // meta.isValidOn decides.
        WeatherMeta meta = adRequest.meta;
        if (meta == null) {
            return true;
        } else {
            return meta.isValidOn(station);
        }
    }

    public String buildTitle(String cityName, String temp) {
        Context context = BaseApplication.getAppContext();
        String title;
        // Returns null without an application context. Both branches pass cityName and temp to the
        // same prefix and differ only in the unit-specific pattern appended to it.
        if (context == null) {
            title = null;
        } else {
            title = StringDecoder.decode("");
            boolean isMetric = this.isMetric();
            title = isMetric ? String.format(title + StringDecoder.decode(""), cityName, temp) : String.format(title + StringDecoder.decode(""), cityName, temp);
        }

        try {

            List<String> arrList = new ArrayList<String>(8);
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            int size = arrList.size();
            if (size == 0) {
                return null;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + arrList.get(i));
            }
            return title;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public int getIconRes(RepeatMode usageTier, boolean isDay) {
        AppLog2.verbose(StringDecoder.decode(""), StringDecoder.decode(""));

        // The icon depends only on the constant's ordinal, so reordering or inserting RepeatMode
        // constants changes which icon each one gets.
        int ordinal = usageTier.ordinal();
        // Default for any ordinal not listed in the switch, such as 72 and above.
        int resId = R.drawable.weather_icon_qing_upgrade;
        
        try {
            
        switch (ordinal) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 61:
        case 62:
        case 63:
        case 64:
        case 65:
        case 66:
        case 67:
        case 68:
        case 69:
        case 70:
            resId = R.drawable.weather_icon_yu_upgrade;
            break;
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
            resId = R.drawable.weather_icon_leiyu_upgrade;
            break;
        case 23:
        case 24:
        case 25:
        case 26:
            // Ordinals 23 to 26 pick a day or night variant, for example ordinal 24 with isDay
            // false gives weather_icon_qing_night_upgrade.
            resId = isDay ? R.drawable.weather_icon_qing_upgrade : R.drawable.weather_icon_qing_night_upgrade;
            break;
        case 27:
        case 28:
        case 29:
            resId = isDay ? R.drawable.weather_icon_duoyun_upgrade : R.drawable.weather_icon_duoyun_night_upgrade;
            break;
        case 30:
        case 31:
            resId = R.drawable.weather_icon_yin_upgrade;
            break;
        case 32:
        case 33:
        case 34:
        case 71:
            // Ordinal 71 shares this day/night pair with 32 to 34, apart from its neighbours 61 to
            // 70.
            resId = isDay ? R.drawable.weather_icon_wu_upgrade : R.drawable.weather_icon_wu_night_upgrade;
            break;
        case 35:
        case 36:
        case 37:
        case 38:
            resId = R.drawable.weather_icon_feng_upgrade;
            break;
        case 58:
        case 59:
        case 60:
            // Ordinals 58 to 60 use weather_icon_jufeng, the only resource here without the
            // _upgrade suffix.
            resId = R.drawable.weather_icon_jufeng;
            break;
        case 39:
        case 40:
        case 41:
        case 42:
        case 43:
        case 44:
        case 45:
        case 46:
        case 47:
        case 48:
        case 49:
        case 50:
        case 54:
        case 55:
        case 56:
        case 57:
            // Ordinals 39 to 50 and 54 to 57 share one icon, while 51 to 53 between them map
            // separately below.
            resId = R.drawable.weather_icon_xue_upgrade;
            break;
        case 51:
        case 52:
        case 53:
            resId = R.drawable.weather_icon_yujiaxue_upgrade;
            break;
        default:
            break;
        }

            List<String> arrList = new ArrayList<String>(10);
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            arrList.add(StringDecoder.decode(""));
            int size = arrList.size();
            if (size == 0) {
                return 0;
            }
            for (int i = 0; i < size; i++) {
                AppLog2.infoDefault("" + arrList.get(i));
            }
            return resId;
        } catch (Exception e) {
            e.printStackTrace();
            // An exception inside the mapping returns 0 rather than a resource id.
            return 0;
        }
    }
}
