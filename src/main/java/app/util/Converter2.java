/*
 * Declares dp/pixel conversions and size and offset adjustment for settings items.
 */
package app.util;

public interface Converter2 extends BaseSettingsItem{
    int toPixels(int dp);

    int toDp(int px);

    int adjustSize(int srcLength);

    int adjustOffset(int offset);
}
