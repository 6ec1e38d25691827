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
}
