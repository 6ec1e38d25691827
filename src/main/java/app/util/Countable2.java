package app.util;

/**
 * A settings provider that gives one configured count.
 */
public interface Countable2 extends BaseSettingsItem {
    int count();
}
