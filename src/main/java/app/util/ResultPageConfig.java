package app.util;

/**
 * Remote setting of the charge screen's result page: mode 0 closes the screen when the scan ends, any other
 * mode shows the result page.
 */
public final class ResultPageConfig {
    private static final String section = StringDecoder.decode("");
    private static final String modeKey = StringDecoder.decode("");

    private ResultPageConfig() {
    }

    public static int getMode() {
        return ConfigReader.read(ConfigKeys2.key, section, modeKey, 1);
    }
}
