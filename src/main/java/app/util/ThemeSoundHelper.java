package app.util;

import android.text.TextUtils;

/** The sounds of the applied theme: it has some once a sound pack is set. */
public class ThemeSoundHelper {

    private static final ThemeSoundHelper instance = new ThemeSoundHelper();

    public static ThemeSoundHelper getInstance() {
        return instance;
    }

    public boolean hasSoundEffect() {
        return !TextUtils.isEmpty(AppSettings2.getInstance().getSoundKey());
    }
}
