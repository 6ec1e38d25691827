package app.util;

/**
 * How often the full-screen ads were shown: the count since the last reset, the shows of the
 * start screen and the time of the last show.
 */
public class AdFrequency {

    private static final AdFrequency instance = new AdFrequency();

    public static AdFrequency getInstance() {
        return instance;
    }

    public void setCount(int count) {
        PrefStore.getInstance().putInt("ad_frequency_count", count);
    }

    public void incrementCount() {
        setCount(PrefStore.getInstance().getInt("ad_frequency_count", 0) + 1);
    }

    public void setLastTime(long time) {
        PrefStore.getInstance().putLong("ad_frequency_last_time", time);
    }

    public void recordShow(long time) {
        setLastTime(time);
    }

    public void markShown() {
        incrementCount();
    }

    public int getShownCount() {
        return PrefStore.getInstance().getInt("ad_frequency_shown", 0);
    }

    public void setShownCount(int count) {
        PrefStore.getInstance().putInt("ad_frequency_shown", count);
    }
}
