package app.util;

/** Remote-config lists of the app lock: apps by kind (JSON) and extra suggested app names. */
public class ConfigManager3 {
    private static final ConfigManager3 instance = new ConfigManager3();

    public static ConfigManager3 getInstance() {
        return instance;
    }

    public String getPackageTypeConfig() {
        return CloudConfigManager.getInstance().getString("applock_package_types", "");
    }

    public String getExtraAppNames() {
        return CloudConfigManager.getInstance().getString("applock_extra_apps", "");
    }
}
