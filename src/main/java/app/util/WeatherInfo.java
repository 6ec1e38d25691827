/*
 * A weather snapshot with no setters and a fixed decoded label. Its toString joins high, low,
 * humidity, condition, wind speed and update time, each after its own decoded label.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.util.HashSet;

public class WeatherInfo extends LabeledItem {
    private int high = 0;
    private int low = 0;
    private int humidity = 0;
    private String condition = "";
    private int windSpeed = 0;
    private int updatedAt = 0;

    private static final String LABEL = StringDecoder.decode("");

    public WeatherInfo(int high, int low, int humidity, String condition, int windSpeed, int updatedAt) {
        this.high = high;
        this.low = low;
        this.humidity = humidity;
        this.condition = condition;
        this.windSpeed = windSpeed;
        this.updatedAt = updatedAt;
    }

    @Override
    public String getLabel() {
        return LABEL;
    }

    /**
     * Returns null whenever the application context is null, even though the summary has already
     * been built. The set always holds an element, so the summary is built every time.
     */
    @Override
    public String toString() {
        HashSet set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        String text;
        if (set.isEmpty()) {
            text = null;
        } else {
            set.add(StringDecoder.decode(""));
            StringBuffer summary = new StringBuffer();
            summary.append(StringDecoder.decode("")).append(high);
            summary.append(StringDecoder.decode("")).append(low);
            summary.append(StringDecoder.decode("")).append(humidity);
            summary.append(StringDecoder.decode("")).append(condition);
            summary.append(StringDecoder.decode("")).append(windSpeed);
            summary.append(StringDecoder.decode("")).append(updatedAt);
            text = summary.toString();
        }
        if (BaseApplication.getAppContext() == null) {
            return null;
        }
        return text;
    }
}
