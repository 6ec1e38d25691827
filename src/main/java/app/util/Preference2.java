package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The settings kept in one named preferences file (see {@link SettingsHolder}). */
public class Preference2 {
    private final SharedPreferences preferences;

    public Preference2(String name) {
        this.preferences = AppContext2.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
