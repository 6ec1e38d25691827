package app.util;

/** Reads the news pages' ad settings ({@link AdConfig4}) from the cloud config's "news_ad" section. */
public final class NewsAdConfig implements AdConfig4 {

    private static final String section = "news_ad";

    private final ServiceLocator3 source;

    public NewsAdConfig(ServiceLocator3 source) {
        this.source = source;
    }

    private <T> T read(String key, T defaultValue) {
        return source.getState() == ServiceLocator3.State2.PRODUCTION
                ? ConfigReader.read(0, section, key, defaultValue) : defaultValue;
    }

    @Override
    public boolean isEnabled() {
        return read("enabled", Boolean.TRUE);
    }

    @Override
    public boolean isShowEnabled() {
        return read("show_enabled", Boolean.TRUE);
    }

    @Override
    public boolean isPreloadEnabled() {
        return read("preload_enabled", Boolean.TRUE);
    }

    @Override
    public int getIntervalMinutes() {
        return read("interval_minutes", 0);
    }

    @Override
    public int getCooldownMinutes() {
        return read("cooldown_minutes", 0);
    }

    @Override
    public String getConfig() {
        return read("positions", "");
    }
}
