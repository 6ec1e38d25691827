/*
 * Declares per-style lookups of resource ids, icon and colour as ints, plus the default style.
 */
package app.util;

public interface AdFrequencyConfig extends BaseSettingsItem {

    int getStyleTitleRes(int style);

    int getStyleLabelRes(int style);

    int getStyleBgRes(int style);

    int getStyleIcon(int style);

    int getStyleColor(int style);

    int getStyleDescRes(int style);

    int getDefaultStyle();
}
