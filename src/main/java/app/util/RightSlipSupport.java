package app.util;

/** Whether the news of the right page is offered (cloud switch). */
public class RightSlipSupport {

    public static boolean isSupported() {
        return ConfigReader.read(ConfigKeys2.FEATURE_CONFIG, "right_page", "news", false);
    }
}
