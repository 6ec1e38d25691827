package app.util;

/**
 * Common parent of the small settings-provider interfaces (CodeMapper, NameProvider, StateProvider, ...).
 */
public interface BaseSettingsItem {
}
