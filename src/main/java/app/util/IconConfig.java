package app.util;

/**
 * The icon look a theme sets (AppSettings2.getIconConfig()): label text size and colour, icon scale,
 * and whether labels use the system font. A size or scale of 0 or less and a colour of -1 keep the defaults.
 */
public interface IconConfig {

    float getTextSize();

    float getIconScale();

    int getTextColor();

    boolean isSystemFont();
}
