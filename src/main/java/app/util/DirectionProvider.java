/*
 * Settings item that exposes three integer actions: primary, secondary and tertiary.
 */
package app.util;

public interface DirectionProvider extends BaseSettingsItem {
    int getPrimaryAction();

    int getSecondaryAction();

    int getTertiaryAction();
}
