package app.util;

import android.content.Context;

import java.util.HashSet;

/** The host's apps that the app lock leaves out. */
public interface ExcludedAppsCallback {
    HashSet<String> getExcludedPackages();

    boolean isEnabled();

    boolean isStored(Context context);

    boolean isExcludedByChecker(Context context);

    void onChanged(Context context);
}
