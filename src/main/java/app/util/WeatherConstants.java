package app.util;

public class WeatherConstants {

    public static GaugeBase dayStyle;
    public static GaugeBase lightStyle;
    public static GaugeBase darkStyle;
    public static GaugeBase nightStyle;
    public static GaugeBase defaultStyle;

    public  static void initStyles(){
        dayStyle = new GaugeBase(1, 1, true);
        nightStyle = new GaugeBase(2, 1, true);
        lightStyle = new GaugeBase(1, 2, true);
        darkStyle = new InvertedGauge(1, 1);
        defaultStyle = new GaugeBase(3, 3);
    }
}
