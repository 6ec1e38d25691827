package app.util;

import android.content.Context;

/** Whether this app is left out of the app lock by a rule: the program has none. */
public class ExcludedAppsChecker {

    public static boolean check(Context context) {
        return false;
    }
}
