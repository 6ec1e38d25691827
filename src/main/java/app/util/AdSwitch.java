package app.util;

/**
 * Remote switch of the charge screen's result ad: when on, the charge views load a native ad for their result
 * page (DigitalClockPresenter); when off they only ask AdGate for its full-screen ad.
 */
public final class AdSwitch {
    private static final String section = StringDecoder.decode("");
    private static final String enabledKey = StringDecoder.decode("");

    private AdSwitch() {
    }

    public static boolean isEnabled() {
        return ConfigReader.read(ConfigKeys2.key, section, enabledKey, 0) >= 1;
    }
}
