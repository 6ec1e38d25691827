package app.util;

final class ConfigFactory {

    public static final ConfigFactory INSTANCE = new ConfigFactory();

    private ConfigFactory() {
    }

    public static final Version defaultOptions() {
        return new Version(1,7,10);
    }
}
