/*
 * Builds a holder for a text style taken from the theme info stored under a key. A holder is made
 * only when that info exists, is not visible and has a non-empty title. In every other case load
 * returns null. TextStyle copies the title into the font name and the icon resource value into the
 * color, and its text stays empty.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

public class ConfigLoader3 {

    private static final String TAG = StringDecoder.decode("");
    private final String key;

    private ConfigLoader3(final String key) {
        this.key = key;
    }

    private TextStyle style = null;


    /**
     * Callers must check for null. A holder with its style is returned only when the theme info
     * passes all three checks. The package name is logged first, but only when an application
     * context is available.
     */
    static ConfigLoader3 load(final String key) {
        ConfigLoader3 configLoader3 = null;
        final Context context = BaseApplication.getAppContext();
        if (context != null) {
            AppLog2.infoDefault(context.getPackageName());
        }
        final SearchItem themeInfo = ThemeInfoManager.getInstance().getThemeInfo(key);
        if (themeInfo != null && !themeInfo.isVisible() && !TextUtils.isEmpty(themeInfo.getTitle())) {
            configLoader3 = new ConfigLoader3(key);
            configLoader3.style = TextStyle.from(themeInfo);
        }

        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));

        return configLoader3;
    }


    public TextStyle getStyle() {
        return style;
    }

    public static class TextStyle {
        private static final String TAG = StringDecoder.decode("");

        private String text = "";
        private String fontName = null;
        /**
         * Opaque black in ARGB form. Instances built through from always overwrite this value.
         */
        private int color = 0xFF000000;

        /**
         * Copies getTitle into fontName and getIconRes into color. The text field keeps its empty
         * default.
         */
        public static TextStyle from(SearchItem themeInfo) {
            TextStyle style = new TextStyle();
            style.fontName = themeInfo.getTitle();
            style.color = themeInfo.getIconRes();
            return style;
        }

        public String getText() {
            return text;
        }

        public int getColor() {
            return color;
        }

        public String getFontName() {
            return this.fontName;
        }

    }
}
