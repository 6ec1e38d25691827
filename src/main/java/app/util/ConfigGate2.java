package app.util;

/** Whether the freezer panel setting is offered (cloud switch). */
public class ConfigGate2 {

    public static boolean isEnabled() {
        return ConfigReader.read(ConfigKeys2.FEATURE_CONFIG, "freezer", "enabled", false);
    }
}
