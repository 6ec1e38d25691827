package app.util;

/** The defaults of the layout experiment (cloud config) for users with no stored choice. */
public class ExperimentConfig {

    public static final ExperimentConfig instance = new ExperimentConfig();

    public boolean isEnabledByDefault() {
        return ConfigReader.read(ConfigKeys2.FEATURE_CONFIG, "layout", "right", false);
    }
}
