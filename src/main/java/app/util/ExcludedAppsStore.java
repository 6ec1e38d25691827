package app.util;

import android.content.Context;

import java.util.HashSet;

/** The apps the app lock leaves out; the program names none. */
public class ExcludedAppsStore {

    public static HashSet<String> getPackages() {
        return new HashSet<String>();
    }

    /** Whether this app is one of them. */
    public static boolean contains(Context context) {
        return getPackages().contains(context.getPackageName());
    }
}
