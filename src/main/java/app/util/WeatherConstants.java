/*
 * Holds five shared style configurations in static fields that stay null until initStyles runs.
 * Each call replaces all five with new objects, and darkStyle is an InvertedGauge.
 */
package app.util;

public class WeatherConstants {

    public static StyleConfig dayStyle;
    public static StyleConfig lightStyle;
    public static StyleConfig darkStyle;
    public static StyleConfig nightStyle;
    public static StyleConfig defaultStyle;

    public  static void initStyles(){
        dayStyle = new StyleConfig(1, 1, true);
        nightStyle = new StyleConfig(2, 1, true);
        lightStyle = new StyleConfig(1, 2, true);
        darkStyle = new InvertedGauge(1, 1);
        defaultStyle = new StyleConfig(3, 3);
    }
}
