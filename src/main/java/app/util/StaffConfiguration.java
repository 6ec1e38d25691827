package app.util;

/** Switches of the cloud configuration that turn a feature on for a function of the launcher (off by default). */
public class StaffConfiguration {

    public static boolean isEnabled(String key, int function) {
        return ConfigReader.readBoolean(function, key, StringLookup.decode(""), false);
    }
}
