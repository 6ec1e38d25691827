/*
 * Static pass-throughs to SceneManager: trackEvent initializes it with a LogConfig, and
 * trackEventWithValue reports a key and a value.
 */
package app.util;

public abstract class WeatherUtils {
    public static void trackEvent(LogConfig logConfig){
        SceneManager.init(logConfig);
    }
    public static void trackEventWithValue(String key, String value){
        SceneManager.report(key, value);
    }

}
