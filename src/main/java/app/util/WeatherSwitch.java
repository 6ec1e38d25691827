package app.util;

/**
 * Whether the weather page opens with the swipe down (only while no custom gesture takes that swipe).
 */
public class WeatherSwitch {
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        WeatherSwitch.enabled = enabled;
    }
}
