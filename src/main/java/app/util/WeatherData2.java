package app.util;

/**
 * The weather of one day (or one hour of a day) at a place: its date and hour, its condition, the
 * readings that come with it and the schedule fields of the configuration entry it was built from
 * (see ScheduleConfig).
 */
public class WeatherData2 {

    private String date;
    private String secondaryName;
    private int startHour;
    private int endHour;
    private int slot;
    private RepeatMode tier;

    public String label;
    public String note;
    public String endDate;
    public String startDate;
    public String repeatRule;
    public int[] weekdays;
    public String time;
    public String extra;
    /** Hour of day of an hourly entry. */
    public String hour;

    public String temperature;
    public String humidity;
    public String windSpeed;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public void setSecondaryName(String secondaryName) {
        this.secondaryName = secondaryName;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public RepeatMode getTier() {
        return tier;
    }

    public void setTier(RepeatMode tier) {
        this.tier = tier;
    }

    /** Characters held, the size a memory cache counts for this entry. */
    public int getSize() {
        int size = 0;
        String[] texts = {date, secondaryName, label, note, endDate, startDate, repeatRule, time, extra, hour,
                temperature, humidity, windSpeed};
        for (String text : texts) {
            if (text != null) {
                size += text.length();
            }
        }
        return size + (weekdays == null ? 0 : weekdays.length);
    }

    /** Degrees Celsius now, and the day's high and low. */
    public int currentC;
    public int highestC;
    public int lowestC;
    public String weatherText;

    private static int toF(int celsius) {
        return Math.round(celsius * 9f / 5 + 32);
    }

    public int tempC() {
        return currentC;
    }

    public int tempF() {
        return toF(currentC);
    }

    public int highC() {
        return highestC;
    }

    public int highF() {
        return toF(highestC);
    }

    public int lowC() {
        return lowestC;
    }

    public int lowF() {
        return toF(lowestC);
    }

    public String getWeatherText() {
        return weatherText;
    }

    public int getIconResource(boolean large, boolean daytime) {
        return com.king.launcher.R.drawable.weather_icon_qing;
    }

    /** How the felt temperature (Celsius, in temperature) feels, as a string resource; 0 when unknown. */
    public int getTempStatus() {
        double felt;
        try {
            felt = Double.parseDouble(temperature);
        } catch (Exception e) {
            return 0;
        }
        if (felt < 5) {
            return com.king.launcher.R.string.weather_feel_cold;
        } else if (felt < 15) {
            return com.king.launcher.R.string.weather_feel_cool;
        } else if (felt < 26) {
            return com.king.launcher.R.string.weather_feel_comfortable;
        } else if (felt < 32) {
            return com.king.launcher.R.string.weather_feel_warm;
        }
        return com.king.launcher.R.string.weather_feel_hot;
    }

    /** The Beaufort scale of a wind speed in km/h. */
    public static int scale(double kmh) {
        double[] limits = {1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118};
        int scale = 0;
        while (scale < limits.length && kmh >= limits[scale]) {
            scale++;
        }
        return scale;
    }

    /** The wind level of a Beaufort scale, as a string resource; 0 for calm. */
    public static int windLevel(int scale) {
        if (scale <= 0) {
            return 0;
        } else if (scale <= 3) {
            return com.king.launcher.R.string.weather_wind_light;
        } else if (scale <= 5) {
            return com.king.launcher.R.string.weather_wind_moderate;
        } else if (scale <= 7) {
            return com.king.launcher.R.string.weather_wind_strong;
        }
        return com.king.launcher.R.string.weather_wind_gale;
    }

    private boolean celsius = true;

    /** Whether getMaxTemperature and getMinTemperature answer in Celsius (else Fahrenheit). */
    public void setCelsius(boolean celsius) {
        this.celsius = celsius;
    }

    public int getMaxTemperature() {
        return celsius ? highC() : highF();
    }

    public int getMinTemperature() {
        return celsius ? lowC() : lowF();
    }

    /** The icon of getIconResource as a bitmap; null where the icon is no bitmap. */
    public android.graphics.Bitmap getIconBitmap(boolean large, boolean daytime) {
        android.content.Context context = com.sys.launcher.app.BaseApplication.getAppContext();
        if (context == null) {
            return null;
        }
        return android.graphics.BitmapFactory.decodeResource(context.getResources(), getIconResource(large, daytime));
    }
}
