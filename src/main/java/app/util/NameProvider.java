package app.util;

public interface NameProvider extends BaseSettingsItem {
    String getDisplayName(boolean useShort);
}
