package app.util;

import android.text.TextUtils;

/** Finds the lock-screen theme of a background image. */
public class ThemeLookup {

    public static ThemeEntry findTheme(final String imageId) {
        if (TextUtils.isEmpty(imageId)) {
            return null;
        }
        final ThemeEntry.Theme theme = new ThemeEntry.Theme() {
            @Override
            public String getImageId() {
                return imageId;
            }
        };
        return new ThemeEntry() {
            @Override
            public void release() {
            }

            @Override
            public Theme getTheme() {
                return theme;
            }
        };
    }
}
