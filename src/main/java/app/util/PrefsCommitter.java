package app.util;

import android.content.SharedPreferences;

/** Writes a preference edit in the background. */
public final class PrefsCommitter {

    private PrefsCommitter() {
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
