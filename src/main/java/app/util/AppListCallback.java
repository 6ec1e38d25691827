package app.util;

import java.util.List;

/** Hears that AppInfoRepository has the list of installed apps. */
public interface AppListCallback {
    void onAppsLoaded(List<AppItem2> items);
}
